/*
 * Inflates the consent layout and makes the fragment the click listener of its checked text view,
 * whose clicks arrive in onClick.
 */
package com.mivino.applibrary.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.mivino.applibrary.R;
import com.mivino.applibrary.base.BaseFragment;

public class ConsentEditFragment extends BaseFragment<ConsentEditFragment> implements View.OnClickListener {

  private CheckedTextView consentCheckedText;

  /**
   * Inflates without attaching to container, because the fragment framework adds the returned view
   * itself.
   */
  @Nullable @Override public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_consent, container, false);
    consentCheckedText = (CheckedTextView) view.findViewById(R.id.consentCheckedText);
    consentCheckedText.setOnClickListener(this);
    return view;
  }

  @Override public void onClick(View v) {
  }
}
