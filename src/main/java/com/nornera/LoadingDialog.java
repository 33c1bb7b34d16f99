/*
 * Centered dialog with the CustomProgressDialog style and the ddk layout, whose image animates
 * once the window gains focus. createLoadingDialog builds a new instance on each call and keeps it
 * in a static field. The focus callback then starts the animation on that latest instance, which
 * is not necessarily the dialog receiving focus.
 */
package com.nornera;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;

public final class LoadingDialog extends Dialog {

  private static LoadingDialog mLoadingDialog = null;
  private Context mContext = null;

  private LoadingDialog(Context context) {

    super(context, R.style.CustomProgressDialog);
  }

  public static LoadingDialog createLoadingDialog(Context context) {

    mLoadingDialog = new LoadingDialog(context);
    mLoadingDialog.setContentView(R.layout.ddk);
    mLoadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;

    return mLoadingDialog;

  }

  @Override
  public final void onWindowFocusChanged(boolean hasFocus) {

    if (mLoadingDialog == null) {
      return;
    }

    AnimationDrawable animationDrawable1 = (AnimationDrawable) ((ImageView) mLoadingDialog
        .findViewById(R.id.loadingImageView)).getBackground();
    animationDrawable1.start();
  }

}
