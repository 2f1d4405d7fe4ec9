/*
 * Dialog that shows one message, picked from two fixed tables by a result code or a success index,
 * and closes on its right button.
 */
package com.cyvolio.tvassistant.lixian;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.cyvolio.tvassistant.R;

public class VodErrorDialog extends Dialog
{

  /**
   * Indexed by the code passed to showMessage; entry 0 is never shown there, because code 0 takes
   * the success branch.
   */
  public static final String[] errorMessages = {"操作成功", "参数错误，请重试", "你的帐号被冻结", "请检查帐号，并重新登录", "没有云播权限，建议购买会员", "链接无效", "敏感资源，已被屏蔽", "资源中没有可播放的文件", "资源异常", "资源异常", "服务异常", "服务异常", "服务异常"};
  /**
   * Indexed by the success index when the code is 0.
   */
  public static final String[] successMessages = {"将在电视上播放影片", "影片尚未转码，可尝试远程下载", "影片尚未转码，可尝试远程下载", "影片正在转码中，可尝试远程下载", "影片转码失败，可尝试远程下载"};
  private View rightButton;
  private TextView contentView;
  public int errorCode = 0;
  public int successIndex = 0;

  public VodErrorDialog(Context context)
  {
    super(context, R.style.bt_dialog);
    LayoutInflater Inflater = LayoutInflater.from(context);
    View dlg = Inflater.inflate(R.layout.lixian_voderror_dialog, null);
    // The content must be set before initViews so that the lookups find the views.
    setContentView(dlg);
    initViews();
  }

  private void initViews()
  {
    this.contentView = ((TextView)findViewById(R.id.dlg_content));
    this.rightButton = findViewById(R.id.dlg_right_btn);
    this.rightButton.setOnClickListener(new ErrorDialogDismissListener(this));
  }

  // A non-zero code selects an error message, otherwise the index selects a success message
  public void showMessage(int code, int index)
  {
    // Out-of-range values fall back to the unknown-error text: code 13 or -1 against 13 error
    // entries, or index 5 against 5 success entries.
    if (code != 0)
    {
      if ((code < errorMessages.length) && (code >= 0))
        this.contentView.setText(errorMessages[code]);
      else
        this.contentView.setText("未知错误");
    }
    else if ((index < successMessages.length) && (index >= 0))
      this.contentView.setText(successMessages[index]);
    else
      this.contentView.setText("未知错误");
  }
}
