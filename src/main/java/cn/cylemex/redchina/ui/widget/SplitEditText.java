package cn.cylemex.redchina.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import cn.cylemex.redchina.R;

/**
 * 分格输入框：每个字符一个方框（或下划线），用于验证码输入
 */
public class SplitEditText extends AppCompatEditText {
    private static final int BORDER_STYLE_LINE = 1;  //下划线样式（0 为方框）
    private static final int TEXT_STYLE_CIPHER = 1;  //密文显示（0 为明文）

    private int borderColor;  //边框颜色
    private float borderCornerRadius;  //边框圆角
    private float borderSpacing;  //方框间距
    private int borderStyle;  //边框样式
    private int boxBackgroundColor;  //方框背景色
    private String cipherMask;  //密文掩码
    private boolean fakeBoldText;  //文字加粗
    private int focusBorderColor;  //当前输入位置的边框颜色
    private int inputBorderColor;  //已输入的边框颜色
    private int maxLength;  //方框个数
    private float strokeWidth;  //边框宽度
    private int textStyle;  //文字样式
    private Paint paint;
    private RectF rectF = new RectF();
    private OnTextInputListener onTextInputListener;

    public SplitEditText(Context context) {
        this(context, null);
    }

    public SplitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SplitEditText);
        borderColor = a.getColor(R.styleable.SplitEditText_setBorderColor, Color.LTGRAY);
        borderCornerRadius = a.getDimension(R.styleable.SplitEditText_setBorderCornerRadius, 4 * density);
        borderSpacing = a.getDimension(R.styleable.SplitEditText_setBorderSpacing, 8 * density);
        borderStyle = a.getInt(R.styleable.SplitEditText_setBorderStyle, 0);
        boxBackgroundColor = a.getColor(R.styleable.SplitEditText_setBoxBackgroundColor, Color.TRANSPARENT);
        cipherMask = a.getString(R.styleable.SplitEditText_setCipherMask);
        if (cipherMask == null) cipherMask = "*";
        fakeBoldText = a.getBoolean(R.styleable.SplitEditText_setFakeBoldText, false);
        focusBorderColor = a.getColor(R.styleable.SplitEditText_setFocusBorderColor, Color.RED);
        inputBorderColor = a.getColor(R.styleable.SplitEditText_setInputBorderColor, Color.DKGRAY);
        maxLength = a.getInt(R.styleable.SplitEditText_setMaxLength, 6);
        strokeWidth = a.getDimension(R.styleable.SplitEditText_setStrokeWidth, density);
        textStyle = a.getInt(R.styleable.SplitEditText_setTextStyle, 0);
        a.recycle();

        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextAlign(Paint.Align.CENTER);
        setBackground(null);
        setCursorVisible(false);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
    }

    public void setOnTextInputListener(OnTextInputListener onTextInputListener) {
        this.onTextInputListener = onTextInputListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 不调用 super，方框和文字都自己画
        String text = getText() == null ? "" : getText().toString();
        float boxWidth = (getWidth() - getPaddingLeft() - getPaddingRight() - borderSpacing * (maxLength - 1)) / maxLength;
        float top = getPaddingTop() + strokeWidth / 2;
        float bottom = getHeight() - getPaddingBottom() - strokeWidth / 2;
        paint.setTextSize(getTextSize());
        paint.setFakeBoldText(fakeBoldText);
        Paint.FontMetrics fm = paint.getFontMetrics();
        float baseline = (top + bottom - fm.ascent - fm.descent) / 2;
        for (int i = 0; i < maxLength; i++) {
            float left = getPaddingLeft() + i * (boxWidth + borderSpacing);
            rectF.set(left + strokeWidth / 2, top, left + boxWidth - strokeWidth / 2, bottom);
            // 背景
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(boxBackgroundColor);
            canvas.drawRoundRect(rectF, borderCornerRadius, borderCornerRadius, paint);
            // 边框：已输入、当前输入位置、未输入三种颜色
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(i < text.length() ? inputBorderColor
                    : (i == text.length() && hasFocus() ? focusBorderColor : borderColor));
            if (borderStyle == BORDER_STYLE_LINE) {
                canvas.drawLine(rectF.left, rectF.bottom, rectF.right, rectF.bottom, paint);
            } else {
                canvas.drawRoundRect(rectF, borderCornerRadius, borderCornerRadius, paint);
            }
            // 文字
            if (i < text.length()) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(getCurrentTextColor());
                String c = textStyle == TEXT_STYLE_CIPHER ? cipherMask : String.valueOf(text.charAt(i));
                canvas.drawText(c, rectF.centerX(), baseline, paint);
            }
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // 父类构造时也会调用，此时监听还未设置
        if (onTextInputListener == null) return;
        String s = text.toString();
        onTextInputListener.onTextInputChanged(s, s.length());
        if (s.length() == maxLength) {
            onTextInputListener.onTextInputCompleted(s);
        }
    }

    /**
     * 输入监听
     */
    public interface OnTextInputListener {
        /**
         * 输入变化
         */
        void onTextInputChanged(String text, int length);

        /**
         * 所有方框输入完成
         */
        void onTextInputCompleted(String text);
    }
}
