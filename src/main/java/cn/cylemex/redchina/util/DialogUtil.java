/*
 * Creates and shows the app's dialogs through static methods. The build methods only construct a
 * dialog with a chosen style and leave showing it to the caller. Each show method builds a
 * non-cancelable base dialog, inflates a layout, fills its texts and wires its buttons, then calls
 * setContentView before show. Most confirm buttons hand the dialog, the caller's listener and
 * POSITIVE_BUTTON to OnDialogClickListener. Cancel-style buttons dismiss directly, and in the
 * permission and privacy dialogs they may also end the process.
 */
package cn.cylemex.redchina.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.cylemex.redchina.R;
import cn.cylemex.redchina.bean.model.ActionSheetBean;
import cn.cylemex.redchina.bean.model.ShareBean;
import cn.cylemex.redchina.constant.CommonConstant;
import cn.cylemex.redchina.listener.OnDialogClickListener;
import cn.cylemex.redchina.ui.widget.ColorClickableSpan;
import cn.cylemex.redchina.ui.widget.dialog.ActionSheetDialog;
import cn.cylemex.redchina.ui.widget.dialog.ApkProgressDialog;
import cn.cylemex.redchina.ui.widget.dialog.LoadingDialog;
import cn.cylemex.redchina.ui.widget.dialog.ProgressDialog;
import cn.cylemex.redchina.ui.widget.dialog.ShareDialog;

import java.util.List;

/**
 *
 * @Desc 构建 dialog 构件(对话框)
 */

public class DialogUtil {
    /** Dialog 的 negative 按钮 */
    public static final int NEGATIVE_BUTTON = 0;
    /** Dialog 的 neutral 按钮 */
    public static final int NEUTRAL_BUTTON = 1;
    /** Dialog 的 positive 按钮 */
    public static final int POSITIVE_BUTTON = 2;

    /**
     * 主要用于自定义弹出窗，使用自定义的样式
     */
    public static Dialog buildBaseDialog(Context context) {
        Dialog dialog = new Dialog(context, R.style.BaseDialog);
        // Neither an outside touch nor the back key closes a dialog built here, so every layout
        // placed on it needs a button that dismisses or acts.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }
    /**
     * 构建百分比 dialog
     */
    public static Dialog buildProgressDialog(Context context, String msg) {
        return new ProgressDialog(context, msg);
    }
    /**
     * 构建正在加载 dialog
     */
    public static Dialog buildLoadingDialog(Context context) {
        // Uses the LoadingDialog style rather than BaseDialog, and no cancel flags are set here.
        return new LoadingDialog(context, R.style.LoadingDialog);
    }
    /**
     * 构建 apk 更新进度的 dialog
     */
    public static Dialog buildApkProgressDialog(Context context) {
        // No cancel flags are set here because ApkProgressDialog turns cancelling off in its own
        // onCreate.
        return new ApkProgressDialog(context, R.style.BaseDialog);
    }

    /**
     * 单按钮对话框提示
     */
    public static void showSingleActionDialog(final Context context, String message, String positiveString,
                                              DialogInterface.OnClickListener clickListener) {
        // The title always shows the warm_tip string and the cancel button the cancel string; only
        // the message and the confirm label come from the caller.
        final Dialog dialog = buildBaseDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_action, null);
        TextView titleText = view.findViewById(R.id.title_text);
        titleText.setText(context.getResources().getString(R.string.warm_tip));
        TextView messageText = view.findViewById(R.id.message_text);
        TextView sureText = view.findViewById(R.id.sure_text);
        TextView cancelText = view.findViewById(R.id.cancel_text);
        messageText.setText(message);
        cancelText.setText(context.getResources().getString(R.string.cancel));
        sureText.setText(positiveString);

        // Cancel dismisses without calling clickListener, so the caller hears only of
        // confirmations.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // The confirm tap is routed through OnDialogClickListener with POSITIVE_BUTTON instead of
        // being dismissed here.
        sureText.setOnClickListener(new OnDialogClickListener(dialog, clickListener, POSITIVE_BUTTON));
        // The view is set before show() so the dialog opens with the inflated layout already in
        // place.
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * 单按钮对话框提示
     */
    public static void showSingleActionDialog(final Context context, String dialogTitle, String message, String
            negativeString, String positiveString, DialogInterface.OnClickListener clickListener) {
        final Dialog dialog = buildBaseDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_single_action, null);
        TextView titleText = view.findViewById(R.id.title_text);
        // An empty title is hidden with GONE, which removes its space so the message moves up;
        // dialogTitle must not be null, because isEmpty() is called on it.
        if (dialogTitle.isEmpty()) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(dialogTitle);
        }
        TextView messageText = view.findViewById(R.id.message_text);
        TextView sureText = view.findViewById(R.id.sure_text);
        TextView cancelText = view.findViewById(R.id.cancel_text);
        messageText.setText(message);
        // Unlike the four-argument overload, this overload takes the cancel label from the caller.
        cancelText.setText(negativeString);
        sureText.setText(positiveString);

        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sureText.setOnClickListener(new OnDialogClickListener(dialog, clickListener, POSITIVE_BUTTON));
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * 提示对话框
     */
    public static void showTipDialog(final Context context, String message) {
        // A plain notice whose single button only dismisses; no listener is involved.
        final Dialog dialog = buildBaseDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        TextView messageText = view.findViewById(R.id.message_text);
        TextView sureText = view.findViewById(R.id.sure_text);
        messageText.setText(message);
        sureText.setText(context.getResources().getString(R.string.sure));
        sureText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * 单一提示事件 Dialog
     */
    public static void showTipDialog(final Context context, String message, String sureString, DialogInterface
            .OnClickListener clickListener) {
        final Dialog dialog = buildBaseDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        TextView messageText = view.findViewById(R.id.message_text);
        TextView sureText = view.findViewById(R.id.sure_text);
        messageText.setText(message);
        sureText.setText(sureString);
        // This is the only wired button in the layout, and its tap goes to clickListener with
        // POSITIVE_BUTTON.
        sureText.setOnClickListener(new OnDialogClickListener(dialog, clickListener, POSITIVE_BUTTON));
        dialog.setContentView(view);
        dialog.show();
    }
    /**
     * 单一提示事件 Dialog
     */
    public static void showTipDialog(final Context context, String message, DialogInterface
            .OnClickListener clickListener) {
        final Dialog dialog = buildBaseDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_tip, null);
        TextView messageText = view.findViewById(R.id.message_text);
        TextView sureText = view.findViewById(R.id.sure_text);
        messageText.setText(message);
        // Same as the previous overload, except that the label is the sure string resource.
        sureText.setText(context.getResources().getString(R.string.sure));
        sureText.setOnClickListener(new OnDialogClickListener(dialog, clickListener, POSITIVE_BUTTON));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 权限申请确认对话框提示
     *
     * @param isNecessaryPermission 是否是必要权限（必要权限会展示 退出应用 按钮）
     */
    public static void showPermissionRequestDialog(final Context context, String message, final boolean
            isNecessaryPermission, DialogInterface.OnClickListener clickListener) {
        final Dialog dialog = buildBaseDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permission_request, null);
        TextView messageText = view.findViewById(R.id.message_text);
        TextView sureText = view.findViewById(R.id.sure_text);
        TextView cancelText = view.findViewById(R.id.cancel_text);
        // Only a necessary permission relabels the cancel button; otherwise the layout's own text
        // stays.
        if (isNecessaryPermission) cancelText.setText("取消并退出");
        messageText.setText(message);
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // killProcess on the app's own pid ends the process right after dismissing, so
                // refusing a necessary permission closes the app.
                if (isNecessaryPermission) {
                    // 关闭应用
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            }
        });
        sureText.setOnClickListener(new OnDialogClickListener(dialog, clickListener, POSITIVE_BUTTON));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 同意隐私确认对话框提示
     */
    public static void showAgreePrivacyDialog(final Context context, DialogInterface.OnClickListener clickListener) {
        final Dialog dialog = buildBaseDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_agree_privacy, null);
        TextView titleText = view.findViewById(R.id.title_text);
        titleText.setText("服务条款和隐私保护协议");

        // The span offsets below depend on this text: each bracketed title has four characters
        // between 《 and 》, six characters with the brackets.
        String s = "为了更好地为您提供阅读新闻，发布评论等相关服务，我们会根据您使用服务的具体功能需要，收集必要的用户信息。您可通过阅读《隐私政策》和《用户协议》了解我们收集、使用、存储和共享个人信息的情况，以及对您个人隐私的保护措施。中国红客户端深知个人信息对您的重要性，我们将以最高标准遵守法律法规要求，尽全力保护您的个人信息安全。";
        // indexOf finds the first 《 and lastIndexOf finds the last 》, so the first span starts at
        // the policy title and the second ends at the agreement title.
        int position1 = s.indexOf("《");
        int position2 = s.lastIndexOf("》");
        SpannableStringBuilder textSpanned = new SpannableStringBuilder(s);
        ClickableSpan clickableSpan1 = new ColorClickableSpan(Color.RED) {
            @Override
            public void onClick(View v) {
                LogUtil.i("onClick()");
                // 进入隐私政策界面
                Intents.launchWeb(context, CommonConstant.PRIVACY_POLICY_URL);
            }
        };
        // The span runs from position1 to position1 + 6, end exclusive, which covers 《隐私政策》 from
        // its opening bracket through its closing one.
        textSpanned.setSpan(clickableSpan1, position1, position1 + 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ClickableSpan clickableSpan2 = new ColorClickableSpan(Color.RED) {
            @Override
            public void onClick(View v) {
                LogUtil.i("onClick()");
                // 进入用户协议界面
                Intents.launchWeb(context, CommonConstant.USER_PROTOCOL_URL);
            }
        };
        // position2 is the closing bracket of 《用户协议》; starting 5 characters earlier and ending one
        // past it marks the same six characters, so changing either title's length means changing
        // these offsets.
        textSpanned.setSpan(clickableSpan2, position2 - 5, position2 + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        TextView messageText = view.findViewById(R.id.message_text);
        messageText.setText(textSpanned);
        // 添加 Span 时，TextView 必须调用此方法才能响应链接
        messageText.setMovementMethod(LinkMovementMethod.getInstance());

        TextView agreeText = view.findViewById(R.id.agree_text);
        TextView rejectText = view.findViewById(R.id.reject_text);
        rejectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rejecting the terms dismisses the dialog and then kills the process, so the app
                // cannot be used without agreeing.
                dialog.dismiss();
                // 关闭应用
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        // Agreement is reported to clickListener with POSITIVE_BUTTON.
        agreeText.setOnClickListener(new OnDialogClickListener(dialog, clickListener, POSITIVE_BUTTON));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 版本更新提示对话框
     *
     * @param isForceUpdate 是否是强制升级
     * @param versionCode   版本号
     * @param packageSize   文件大小
     * @param updateContent 更新内容
     * @param sureString    确定文字
     * @param clickListener 确定回调
     */
    public static void showVersionUpdateDialog(final Context context, boolean isForceUpdate, String versionCode,
                                               String packageSize, String updateContent, String sureString, DialogInterface
                                                       .OnClickListener clickListener) {
        final Dialog dialog = buildBaseDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_update_tip, null);
        TextView titleText = view.findViewById(R.id.title_text);
        titleText.setText("版本更新");
        TextView fileSizeText = view.findViewById(R.id.file_size_text);
        fileSizeText.setText(packageSize);
        TextView versionCodeText = view.findViewById(R.id.version_code_text);
        TextView sureText = view.findViewById(R.id.sure_text);
        TextView cancelText = view.findViewById(R.id.cancel_text);
        View divideLineView = view.findViewById(R.id.divide_line_view);
        TextView updateContentText = view.findViewById(R.id.update_content_text);
        updateContentText.setText(updateContent);
        versionCodeText.setText(versionCode);
        cancelText.setText(context.getResources().getString(R.string.afterwards_do));
        sureText.setText(sureString);

        // A forced update hides both the cancel button and its divider; since the base dialog is
        // not cancelable, the confirm button is then the only one the user can press.
        if (isForceUpdate) {
            cancelText.setVisibility(View.GONE);
            divideLineView.setVisibility(View.GONE);
        } else {
            // Both views are made visible explicitly rather than relying on the layout's defaults.
            cancelText.setVisibility(View.VISIBLE);
            divideLineView.setVisibility(View.VISIBLE);
        }

        // The later button only dismisses, and the caller is not notified.
        cancelText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        sureText.setOnClickListener(new OnDialogClickListener(dialog, clickListener, POSITIVE_BUTTON));
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * 构建 ActionSheetDialog 构件
     */
    public static Dialog buildActionSheetDialog(Context context, List<ActionSheetBean> datas) {
        // Returned as a plain Dialog, so a caller must cast it to ActionSheetDialog to set the
        // item listener, then call show().
        return new ActionSheetDialog(context, R.style.ActionFromBottomDialog, datas);
    }

    /**
     * 构建 ShareDialog 构件
     */
    public static Dialog buildShareDialog(Context context, List<ShareBean> datas) {
        // Uses the same slide-from-bottom style as the action sheet, with ShareBean items.
        return new ShareDialog(context, R.style.ActionFromBottomDialog, datas);

    }

}
