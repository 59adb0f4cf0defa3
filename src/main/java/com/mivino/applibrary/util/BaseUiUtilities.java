/*
 * Provides helpers for a BaseUi host: styling a button's text as one or two lines, showing and
 * dismissing the progress dialog fragment by tag, and turning an exception into the message of an
 * error dialog. showErrorMessageDialog gets its text from getErrorMessageForException, which picks
 * the message by exception type and reads localized texts from the host context.
 */
package com.mivino.applibrary.util;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.TextAppearanceSpan;
import android.widget.Button;

import com.mivino.applibrary.R;
import com.mivino.applibrary.api.JsonRpcException;
import com.mivino.applibrary.base.BaseUi;
import com.mivino.applibrary.base.ProgressDialogFragment;
import com.android.volley.NoConnectionError;

import java.net.UnknownHostException;

import javax.annotation.Nullable;

public class BaseUiUtilities {

    /**
     * Chooses among four cases by which lines are null or empty, and applies the first-line style,
     * the second-line style, or both to one spanned string.
     */
    public static void setTwoLineTextOnBorderlessButton(
            final Context context,
            final Button button,
            @Nullable final String firstLine,
            @Nullable final String secondLine) {
        if (ValidationUtilities.isNullOrEmpty(firstLine)) {
            if (ValidationUtilities.isNullOrEmpty(secondLine)) {
                // When both lines are missing, the button text is cleared.
                button.setText(null);
            } else {
                // A lone second line still gets the second-line style, even though no first line
                // sits above it.
                final SpannableStringBuilder secondLineSpannableStringBuilder = new SpannableStringBuilder(
                        secondLine);
                secondLineSpannableStringBuilder
                        .setSpan(
                                new TextAppearanceSpan(
                                        context,
                                        R.style.BaseBorderlessButtonSecondLineText),
                                0, secondLine.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                button.setText(secondLineSpannableStringBuilder);
            }
        } else {
            if (ValidationUtilities.isNullOrEmpty(secondLine)) {
                final SpannableStringBuilder firstLineSpannableStringBuilder = new SpannableStringBuilder(
                        firstLine);
                firstLineSpannableStringBuilder.setSpan(
                        new TextAppearanceSpan(context,
                                R.style.BaseBorderlessButtonFirstLineText), 0,
                        firstLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                button.setText(firstLineSpannableStringBuilder);
            } else {
                // Example: "Save" and "Draft" give "Save\nDraft", length 10. The first style
                // covers 0 to 4 and the second covers 4 to 10, so the newline falls under the
                // second-line style.
                final String oneStringBothLines = firstLine + "\n" + secondLine;
                final SpannableStringBuilder oneStringSpannableStringBuilder = new SpannableStringBuilder(
                        oneStringBothLines);
                oneStringSpannableStringBuilder.setSpan(new TextAppearanceSpan(
                        context, R.style.BaseBorderlessButtonFirstLineText), 0,
                        firstLine.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                oneStringSpannableStringBuilder.setSpan(new TextAppearanceSpan(
                        context, R.style.BaseBorderlessButtonSecondLineText),
                        firstLine.length(), oneStringBothLines.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                button.setText(oneStringSpannableStringBuilder);
            }
        }
    }

    /**
     * Pairs with hideProgressDialog, which must be given the tag the fragment was added under.
     */
    public static void showProgressDialog(final BaseUi<?> baseUi, @Nullable final String message) {
        ProgressDialogFragment.show(baseUi, message);
    }

    public static void hideProgressDialog(final BaseUi<?> baseUi, final String tag) {
        final Fragment progressDialogFragment = baseUi.getHostFragmentManager().findFragmentByTag(tag);
        // Because of the type check, a missing tag or a different fragment under that tag is
        // ignored without error.
        if(progressDialogFragment instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment)progressDialogFragment).dismiss();
        }
    }

    public static void showErrorMessageDialog(final BaseUi<?> baseUi, @Nullable final String tag, final Exception e, final boolean isActivation){
        final CharSequence errorMessage = getErrorMessageForException(baseUi, e);

        // Non-activation errors get a literal, unlocalized "Close" label; activation errors use
        // the base_ok string resource.
        CharSequence buttonText = "Close";
        if(isActivation){
            buttonText = baseUi.getHostContext().getText(R.string.base_ok);
        }
        // The dialog uses the platform alert icon and the base_error_title string as its title.
        MessageDialogFragment.show(baseUi.getHostFragmentManager(),
                tag,
                android.R.drawable.ic_dialog_alert,
                baseUi.getHostContext().getText(R.string.base_error_title),
                errorMessage,
                buttonText,
                null,
                null);
    }
    /**
     * Gets error message for exception thrown.
     *
     * @param baseUi UI host used to resolve the message texts.
     * @param e Exception thrown.
     * @return The error message for exception.
     */
    public static CharSequence getErrorMessageForException(final BaseUi<?> baseUi, final Exception e) {
        // Checks run in this order: service failure, UnknownHostException, Volley
        // NoConnectionError, then a general fallback. Both connection exceptions map to the same
        // no_connection_error_message text.
        final CharSequence errorMessage;
        if (e instanceof JsonRpcException.ServiceRequestFailedException) {
            final StringBuilder errorMessageStringBuilder = new StringBuilder();
            final JsonRpcException.ServiceRequestFailedException activationServiceRequestFailedException = (JsonRpcException.ServiceRequestFailedException) e;
            // Error code 0 uses the base_error_0 string; any other code shows the server's own
            // errorMessage unchanged.
            if (activationServiceRequestFailedException.errorCode == 0) {
                errorMessageStringBuilder
                        .append(baseUi.getHostContext().getText(
                                R.string.base_error_0));
            } else {
                errorMessageStringBuilder
                        .append(activationServiceRequestFailedException.errorMessage);
            }
            errorMessage = errorMessageStringBuilder;
        } else if (e instanceof UnknownHostException) {
            final StringBuilder noConnectionErrorMessageStringBuilder = new StringBuilder();
            noConnectionErrorMessageStringBuilder.append(baseUi
                    .getHostContext().getText(R.string.no_connection_error_message));
            errorMessage = noConnectionErrorMessageStringBuilder;
        } else if (e instanceof NoConnectionError) {
            final StringBuilder noConnectionErrorMessageStringBuilder = new StringBuilder();
            noConnectionErrorMessageStringBuilder.append(baseUi
                    .getHostContext().getText(R.string.no_connection_error_message));
            errorMessage = noConnectionErrorMessageStringBuilder;
        } else {
            // The fallback layout is the activation_dialog_fail_title text, a blank line, the
            // base_error_title text, then the exception's localized message on its own line.
            // String concatenation renders a null message as the word null.
            final String generalErrorMessage = baseUi.getHostContext()
                    .getText(R.string.activation_dialog_fail_title).toString();

            final String errorTitle = baseUi.getHostContext()
                    .getText(R.string.base_error_title)
                    + "\n" + e.getLocalizedMessage();

            final StringBuilder generalErrorMessageStringBuilder = new StringBuilder();
            generalErrorMessageStringBuilder.append(generalErrorMessage)
                    .append('\n');
            generalErrorMessageStringBuilder.append('\n').append(errorTitle);

            errorMessage = generalErrorMessageStringBuilder;
        }
        return errorMessage;
    }
}
