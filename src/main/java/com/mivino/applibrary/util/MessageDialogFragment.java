/*
 * Shows a message dialog whose icon, title, message and up to three buttons come from fragment
 * arguments, and reports the user's choice back to a Listener. Every static show overload packs
 * its inputs into a Bundle under fixed string keys, attaches it with setArguments and shows the
 * fragment under the caller's tag. The resource-id overloads first resolve ids to text and then
 * delegate to the CharSequence overloads. When the dialog is built, onCreateDialog reads those
 * same keys back, and onClick and onCancel turn the dialog's events into a Result for the
 * listener, passing along the tag.
 */
package com.mivino.applibrary.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.mivino.applibrary.R;

import javax.annotation.Nullable;

/**
 * Acts as its own button listener, so onClick receives the events of every button that
 * onCreateDialog adds.
 */
public final class MessageDialogFragment extends AbstractDialogFragment implements DialogInterface.OnClickListener {
  /**
   * onCreateDialog overwrites this from the arguments, so the initial true holds only until the
   * dialog is built.
   */
  boolean cancelOnTouchOutside = true;

  /**
   * Shows the dialog directly on a given FragmentManager, so the arguments carry no centerText or
   * cancelOnTouchOutside keys.
   */
  public static <A extends FragmentHost & Listener> void show(
      FragmentManager fragmentManager,
      @Nullable String tag,
      int iconResid,
      @Nullable CharSequence title,
      @Nullable CharSequence message,
      @Nullable CharSequence positiveButtonText,
      @Nullable CharSequence neutralButtonText,
      @Nullable CharSequence negativeButtonText) {
    MessageDialogFragment fragment = new MessageDialogFragment();
    Bundle bundle = getBundle(iconResid, title, message, positiveButtonText, neutralButtonText, negativeButtonText);
    fragment.setArguments(bundle);
    fragment.show(fragmentManager, tag);
  }

  /**
   * Same as the FragmentManager overload, except the manager comes from the host's
   * getHostFragmentManager.
   */
  public static <A extends FragmentHost & Listener> void show(
          A fragmentHost,
          @Nullable String tag,
          int iconResid,
          @Nullable CharSequence title,
          @Nullable CharSequence message,
          @Nullable CharSequence positiveButtonText,
          @Nullable CharSequence neutralButtonText,
          @Nullable CharSequence negativeButtonText) {
    MessageDialogFragment fragment = new MessageDialogFragment();
    Bundle bundle = getBundle(iconResid, title, message, positiveButtonText, neutralButtonText, negativeButtonText);
    fragment.setArguments(bundle);
    fragment.show(fragmentHost.getHostFragmentManager(), tag);
  }

  /**
   * Any null text is stored as null, and onCreateDialog then leaves that part out of the dialog.
   */
  public static Bundle getBundle(int iconResid,
                                 @Nullable CharSequence title,
                                 @Nullable CharSequence message,
                                 @Nullable CharSequence positiveButtonText,
                                 @Nullable CharSequence neutralButtonText,
                                 @Nullable CharSequence negativeButtonText) {
    Bundle bundle = new Bundle();
    bundle.putInt("iconId", iconResid);
    bundle.putCharSequence("title", title);
    bundle.putCharSequence("message", message);
    bundle.putCharSequence("positiveButtonText", positiveButtonText);
    bundle.putCharSequence("neutralButtonText", neutralButtonText);
    bundle.putCharSequence("negativeButtonText", negativeButtonText);
    return bundle;
  }

  /**
   * Writes centerText as false, so the message is shown through setMessage rather than the custom
   * TextView layout.
   */
  public static <A extends FragmentHost & Listener> void show(
          A fragmentHost,
          @Nullable String tag,
          int iconResid,
          @Nullable CharSequence title,
          @Nullable CharSequence message,
          @Nullable CharSequence positiveButtonText,
          @Nullable CharSequence neutralButtonText,
          @Nullable CharSequence negativeButtonText, boolean is_veriyfy_layout) {
    MessageDialogFragment fragment = new MessageDialogFragment();
    Bundle bundle = new Bundle();
    bundle.putInt("iconId", iconResid);
    bundle.putCharSequence("title", title);
    bundle.putCharSequence("message", message);
    bundle.putCharSequence("positiveButtonText", positiveButtonText);
    bundle.putCharSequence("neutralButtonText", neutralButtonText);
    bundle.putCharSequence("negativeButtonText", negativeButtonText);
    bundle.putBoolean("centerText", false);
    fragment.setArguments(bundle);
    fragment.show(fragmentHost.getHostFragmentManager(), tag);
  }

    /**
     * Stores cancelOnTouchOutside in the arguments, which makes it survive fragment re-creation;
     * the field copy is refreshed from it in onCreateDialog.
     */
    public static <A extends FragmentHost & Listener> void show(
            A fragmentHost,
            @Nullable String tag,
            int iconResid,
            @Nullable CharSequence title,
            @Nullable CharSequence message,
            @Nullable CharSequence positiveButtonText,
            @Nullable CharSequence neutralButtonText,
            @Nullable CharSequence negativeButtonText, boolean is_veriyfy_layout,boolean cancelOnTouchOutside) {
        MessageDialogFragment fragment = new MessageDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("iconId", iconResid);
        bundle.putCharSequence("title", title);
        bundle.putCharSequence("message", message);
        bundle.putCharSequence("positiveButtonText", positiveButtonText);
        bundle.putCharSequence("neutralButtonText", neutralButtonText);
        bundle.putCharSequence("negativeButtonText", negativeButtonText);
        bundle.putBoolean("centerText", false);
        bundle.putBoolean("cancelOnTouchOutside", cancelOnTouchOutside);
        fragment.setArguments(bundle);
        fragment.show(fragmentHost.getHostFragmentManager(), tag);
    }

  /**
   * A resource id of 0 stands for "none" and becomes null, so with messageResid 0 the dialog has
   * no message.
   */
  public static <A extends FragmentHost & Listener> void show(
      A fragment,
      @Nullable String tag,
      int iconResid,
      int titleResid,
      int messageResid,
      int positiveButtonTextResid,
      int neutralButtonTextResid,
      int negativeButtonTextResid) {
    Context context = fragment.getHostContext();
    // context.getText keeps any styling held in the string resource, which a plain String would
    // drop.
    CharSequence title = titleResid == 0 ? null : context.getText(titleResid);
    CharSequence message = messageResid == 0 ? null : context.getText(messageResid);
    CharSequence buttonTextPositive = positiveButtonTextResid == 0 ? null : context.getText(positiveButtonTextResid);
    CharSequence buttonTextNeutral = neutralButtonTextResid == 0 ? null : context.getText(neutralButtonTextResid);
    CharSequence buttonTextNegative = negativeButtonTextResid == 0 ? null : context.getText(negativeButtonTextResid);
    // Delegates to the FragmentManager overload, so no centerText or cancelOnTouchOutside value is
    // stored.
    show(fragment.getHostFragmentManager(), tag, iconResid, title, message, buttonTextPositive, buttonTextNeutral, buttonTextNegative);
  }

  public static <A extends FragmentHost & Listener> void show(
      A fragment,
      @Nullable String tag,
      int iconResid,
      int titleResid,
      int messageResid,
      int positiveButtonTextResid,
      int neutralButtonTextResid,
      int negativeButtonTextResid, boolean is_verifyAcct_layout) {
    // Passes true for cancelOnTouchOutside to the ten-argument resource-id overload.
    MessageDialogFragment.show(fragment, tag, iconResid, titleResid, messageResid, positiveButtonTextResid, neutralButtonTextResid, negativeButtonTextResid, is_verifyAcct_layout, true);
  }

  public static <A extends FragmentHost & Listener> void show(
      A fragment,
      @Nullable String tag,
      int iconResid,
      int titleResid,
      int messageResid,
      int positiveButtonTextResid,
      int neutralButtonTextResid,
      int negativeButtonTextResid, boolean is_verifyAcct_layout, boolean cancelOnTouchOutside) {
    Context context = fragment.getHostContext();
    CharSequence title = titleResid == 0 ? null : context.getText(titleResid);
    CharSequence message = messageResid == 0 ? null : context.getText(messageResid);
    CharSequence buttonTextPositive = positiveButtonTextResid == 0 ? null : context.getText(positiveButtonTextResid);
    CharSequence buttonTextNeutral = neutralButtonTextResid == 0 ? null : context.getText(neutralButtonTextResid);
    CharSequence buttonTextNegative = negativeButtonTextResid == 0 ? null : context.getText(negativeButtonTextResid);
    // Resolves the ids to text and then goes through the CharSequence overload that also stores
    // cancelOnTouchOutside.
    show(fragment, tag, iconResid, title, message, buttonTextPositive, buttonTextNeutral, buttonTextNegative, is_verifyAcct_layout, cancelOnTouchOutside);
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    // The listener is looked up at event time rather than kept in a field, so a host recreated
    // after the dialog was shown can still receive the result.
    Listener listener = FragmentUtilities.getGetFragmentParentAs(this, Listener.class);
    if (listener == null) {
      /* The listener is no longer reachable. */
      return;
    }

    // The tag lets one listener tell apart several dialogs it has shown.
    listener.onMessageDialogFragmentResult(getTag(), Result.CANCELLED);
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    Listener listener = FragmentUtilities.getGetFragmentParentAs(this, Listener.class);
    if (listener == null) {
      /* The listener is no longer reachable. */
      return;
    }

    Result result;
    // The constants are the framework's DialogInterface button codes. Any other code, for example
    // a list item index, returns without a callback.
    switch (which) {
      case DialogInterface.BUTTON_NEGATIVE: {
        result = Result.NEGATIVE_BUTTON_CLICKED;
        break;
      }
      case DialogInterface.BUTTON_NEUTRAL: {
        result = Result.NEUTRAL_BUTTON_CLICKED;
        break;
      }
      case DialogInterface.BUTTON_POSITIVE: {
        result = Result.POSITIVE_BUTTON_CLICKED;
        break;
      }
      default:
        return;
    }

    listener.onMessageDialogFragmentResult(getTag(), result);
  }

  @Override
  protected void onCreateDialog(
      Bundle saved_instance_state,
      AlertDialog.Builder builder,
      LayoutInflater inflater,
      Context context) {
    // Reads back the keys written by the show overloads; a missing CharSequence key gives null and
    // a missing int or boolean key gives 0 or false.
    Bundle bundle = getArguments();
    int iconId = bundle.getInt("iconId");
    CharSequence title = bundle.getCharSequence("title");
    CharSequence message = bundle.getCharSequence("message");
    CharSequence positiveButtonText = bundle.getCharSequence("positiveButtonText");
    CharSequence neutralButtonText = bundle.getCharSequence("neutralButtonText");
    CharSequence negativeButtonText = bundle.getCharSequence("negativeButtonText");
    boolean customeLayout = bundle.getBoolean("centerText");
      // With arguments from getBundle, which lacks this key, getBoolean returns false and that
      // value is stored in the field.
      cancelOnTouchOutside = bundle.getBoolean("cancelOnTouchOutside");

    // An icon id of 0 means no icon, matching the default that getInt returns when the key is
    // absent.
    if (iconId != 0) {
      builder.setIcon(iconId);
    }

    if (title != null) {
      builder.setTitle(title);
    }

    if (message != null) {
        // With centerText true, the message goes into the TextView from
        // publishing_exit_alert_layout instead of the builder's standard message area.
        if(customeLayout){
            TextView textView = (TextView) inflater.inflate(R.layout.publishing_exit_alert_layout, null)
                    .findViewById(R.id.publishing_exit_alert_content_textview);
            textView.setText(message);
            builder.setView(textView);
        }else{
            builder.setMessage(message);
        }
    }

    // A button is added only when it has text, so a dialog given only positive text shows a single
    // button and onClick can only report POSITIVE_BUTTON_CLICKED.
    if (positiveButtonText != null) {
      builder.setPositiveButton(positiveButtonText, this);
    }

    if (neutralButtonText != null) {
      builder.setNeutralButton(neutralButtonText, this);
    }

    if (negativeButtonText != null) {
      builder.setNegativeButton(negativeButtonText, this);
    }
  }

    /**
     * Returns the field, which reflects the arguments only once onCreateDialog has run.
     */
    @Override
    protected boolean isCancelOnTouchOutside() {
        return cancelOnTouchOutside;
    }

    /**
     * Implemented by the fragment's parent, found through FragmentUtilities in onClick and
     * onCancel; the tag is the one passed to show.
     */
    public interface Listener {
    void onMessageDialogFragmentResult(@Nullable String tag, Result result);
  }

  /**
   * CANCELLED comes from onCancel, and the three button results come from onClick.
   */
  public enum Result {
    POSITIVE_BUTTON_CLICKED,
    NEUTRAL_BUTTON_CLICKED,
    NEGATIVE_BUTTON_CLICKED,
    CANCELLED,
    ;
  }
}
