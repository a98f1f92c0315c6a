/*
 * Provides a numeric entry field with its own on-screen keypad, keeping the typed text as a
 * localized string and parsing it to a float on demand. The constructor inflates the layout, binds
 * the child views and builds a 4x3 keypad whose keys carry their value as a view tag. Every key
 * press goes through onKeyClicked, which edits currentValue with appendInput or removeLastChar,
 * redraws it and re-enables only the keys that still lead to a valid value. setLimits sets the
 * minimum, maximum and allowed decimal places that drive those key states and the range text.
 * Tapping the value row toggles an animated collapse of the keypad.
 */
package com.pririrex.guardian.ui.activities.event;

import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.TextViewUtility;

import com.pririrex.diabetes.guardianconnect.R;

import java.text.DecimalFormatSymbols;

public class EventNumberInputView extends LinearLayout {
    @BindView(R.id.eventNumpadFrame)
    FrameLayout frame;

    @BindView(R.id.eventNumpadLayout)
    LinearLayout numPadLayout;

    @BindView(R.id.eventNumberInput)
    TextView input;

    @BindView(R.id.eventNumberInputDescription)
    TextView inputDescription;

    @BindView(R.id.eventNumberInputUnits)
    TextView inputUnits;

    @BindView(R.id.eventNumpadTable)
    TableLayout table;

    @BindView(R.id.eventLimitText)
    TextView limitText;

    /**
     * Taken from the default locale, so it may be '.' or ','. It is the label and tag of the
     * decimal key and the separator searched for in the typed text.
     */
    private final String decimalSeparator = String.valueOf(new DecimalFormatSymbols().getDecimalSeparator());

    // " " is the backspace key
    private final String[][] keys = {
            {"1", "2", "3"},
            {"4", "5", "6"},
            {"7", "8", "9"},
            {decimalSeparator, "0", " "}
    };

    /**
     * False at start, so the keypad begins expanded; showNumPad and hideNumPad check it so each
     * only animates from the opposite state.
     */
    private boolean numPadHidden;

    /**
     * '-' marks that nothing has been typed yet: parseValue reads it as 0, and the first digit
     * replaces it instead of being appended.
     */
    private String currentValue = "-";

    /**
     * Fraction digits allowed; 0 disables the decimal key. All three limits start at 0 through
     * setLimits(0, 0, 0) in buildKeypad.
     */
    private int decimalPlaces;
    private float minValue;
    private float maxValue;
    private String units = "";

    private OnValueChangeListener valueChangeListener;
    private OnNumberInputClickListener clickListener;

    public EventNumberInputView(Context context) {
        this(context, null);
    }

    public EventNumberInputView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Attaching the inflated layout must come before binding and buildKeypad, which need
        // table, input and the other bound children.
        inflater.inflate(R.layout.event_number_view, this, true);
        ButterKnife.bind(this);
        buildKeypad();
    }

    /**
     * Overlays the system delete icon on a key label, so the backspace cell matches the other keys
     * in size and background. The returned frame is the view that gets the tag and click listener.
     */
    private View createBackspaceButton(TextView textView) {
        FrameLayout layout = new FrameLayout(getContext());
        layout.setLayoutParams(new FrameLayout.LayoutParams(
                MATCH_PARENT, WRAP_CONTENT));
        layout.addView(textView);
        ImageView backspaceImageView = new ImageView(getContext());
        backspaceImageView.setImageTintList(getResources().getColorStateList(android.R.color.black));
        backspaceImageView.setImageResource(android.R.drawable.ic_input_delete);
        FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                MATCH_PARENT, MATCH_PARENT);
        frameLayoutParams.gravity = Gravity.CENTER;
        backspaceImageView.setLayoutParams(frameLayoutParams);
        layout.addView(backspaceImageView);
        return layout;
    }

    /**
     * Works on the strings it is given and returns a new one. A separator typed on '' or '-' first
     * turns the value into zero, so '-' plus '.' gives zero followed by the separator. A digit
     * typed on '-' or on zero replaces it, so '-' plus '5' gives '5' and zero plus '7' gives '7'.
     * Otherwise the localized key is appended, so '12' plus '3' gives '123'.
     */
    public static String appendInput(String currentValue, String keyValue) {
        if (String.valueOf(new DecimalFormatSymbols().getDecimalSeparator()).equals(keyValue)) {
            if ("-".equals(currentValue) || "".equals(currentValue)) {
                currentValue = TextViewUtility.formatIntString("0");
            }
        } else if (Character.isDigit(keyValue.charAt(0)) && ("-".equals(currentValue) || "0".equals(delocalize(currentValue)))) {
                currentValue = "";
        }
        return currentValue.concat(localize(keyValue));
    }

    private TextView createKeyButton(String value) {
        TextView view = new TextView(getContext());
        view.setText(localize(value));
        view.setTextSize(32);
        view.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.number_input_button));
        int padding = getResources().getDimensionPixelSize(R.dimen.event_numpad_key_padding);
        view.setPadding(0, padding, 0, padding);
        view.setLayoutParams(new FrameLayout.LayoutParams(
                MATCH_PARENT, WRAP_CONTENT));
        view.setGravity(Gravity.CENTER);
        view.setBackground(getResources().getDrawable(R.drawable.white_button_background_borderless, null));
        return view;
    }

    /**
     * Backspace is always enabled. The separator is enabled only when decimals are allowed and
     * none has been typed yet. A digit is enabled only if the value it would produce passes
     * isValueValid: with max 10, current '1' and key '5', the result 15 exceeds 10, so the key is
     * disabled. Any other key is disabled.
     */
    private boolean isKeyEnabled(String keyValue) {
        if (" ".equals(keyValue)) {
            return true;
        }

        if (decimalSeparator.equals(keyValue)) {
            return decimalPlaces > 0 && !currentValue.contains(decimalSeparator);
        }
        if (keyValue.length() == 1 && Character.isDigit(keyValue.charAt(0))) {
            return isValueValid(appendInput(currentValue, keyValue));
        }
        return false;
    }

    /**
     * Checks only the upper limit and the count of fraction digits; the minimum is applied by
     * isInRange. With decimalPlaces 1 and '.' as separator, '1.25' fails because two digits follow
     * the separator.
     */
    private boolean isValueValid(String value) {
        boolean result = parseValue(value) <= maxValue;

        if (value.contains(decimalSeparator)) {
            result &= value.substring(value.indexOf(decimalSeparator) + 1).length() <= decimalPlaces;
        }
        return result;
    }

    /**
     * Only all-digit strings are reformatted; the separator, the backspace label and '-' pass
     * through unchanged.
     */
    private static String localize(String numberValue) {
        return TextUtils.isDigitsOnly(numberValue) ? TextViewUtility.formatIntString(numberValue) : numberValue;
    }

    /**
     * Reverse of localize for all-digit strings, used when comparing against zero and when parsing
     * typed digits.
     */
    private static String delocalize(String numberValue) {
        return TextUtils.isDigitsOnly(numberValue) ? TextViewUtility.formatIntEnglish(numberValue) : numberValue;
    }

    /**
     * Backspace on '-' or '' changes nothing. Removing the last remaining character leaves zero
     * rather than an empty field, so '12' becomes '1' and '1' becomes zero, never back to '-'.
     */
    public static String removeLastChar(String currentValue) {
        if (!"-".equals(currentValue) && !"".equals(currentValue)) {
            currentValue = currentValue.substring(0, currentValue.length() - 1);
            if ("".equals(currentValue)) {
                currentValue = TextViewUtility.formatIntString("0");
            }
        }
        return currentValue;
    }

    /**
     * Each row becomes a TableRow of bordered cells. The tag on each key is how onKeyClicked,
     * updateKeyStates and setLimits identify keys. Only the backspace key is wrapped in an extra
     * frame, so the separator key found by its tag is the TextView itself.
     */
    private void buildKeypad() {
        for (String[] rows : keys) {
            TableRow tableRow = new TableRow(getContext());
            tableRow.setLayoutParams(new TableLayout.LayoutParams(
                    MATCH_PARENT, WRAP_CONTENT));
            for (final String value : rows) {
                FrameLayout layout = new FrameLayout(getContext());
                layout.setLayoutParams(new TableRow.LayoutParams(
                        MATCH_PARENT, WRAP_CONTENT));
                layout.setBackground(getResources().getDrawable(R.drawable.table_cell_border, null));
                View button;
                if (" ".equals(value)) {
                    button = createBackspaceButton(createKeyButton(value));
                } else {
                    button = createKeyButton(value);
                }
                button.setOnClickListener(this::onKeyClicked);
                button.setTag(value);
                layout.addView(button);
                tableRow.addView(layout);
            }
            table.addView(tableRow);
        }
        input.setText(currentValue);
        // Runs after the keys exist, because setLimits looks up the separator key by tag. With max
        // 0 and no decimals, only the 0 key starts enabled until real limits are set.
        setLimits(0, 0, 0);
    }

    /**
     * Leaves the separator as it is and passes every other character through delocalize one at a
     * time, so parseValue gets digits that Float.valueOf can read.
     */
    private String normalizeNumber(String number) {
        StringBuilder normalized = new StringBuilder();
        for (int i = 0; i < number.length(); i++) {
            String character = Character.toString(number.charAt(i));
            normalized.append(decimalSeparator.equals(character) ? character : delocalize(character));
        }
        return normalized.toString();
    }

    private void updateKeyStates() {
        // Tags match the strings in keys, so digits 0 to 9 and the separator are each found;
        // backspace is left alone because it is always enabled.
        View decimalSeparatorView = findViewWithTag(decimalSeparator);
        decimalSeparatorView.setEnabled(isKeyEnabled(decimalSeparator));

        for (int i = 0; i < 10; i++) {
            View keyView = findViewWithTag(String.valueOf(i));
            keyView.setEnabled(isKeyEnabled(String.valueOf(i)));
        }
    }

    @SuppressLint("StringFormatMatches")
    private void updateLimitText() {
        // With decimalPlaces 2 the pattern is '%.2f', so limits 0 and 5 print as 0.00 and 5.00,
        // using the default locale's separator.
        String valueFormat = "%." + decimalPlaces + "f";
        String minFormat = valueFormat;
        String maxFormat = valueFormat;
        // The range string is filled in two passes: first with the two number patterns and the
        // units, then the result is used as the format for minValue and maxValue.
        String limitsFormat = getResources().getString(R.string.LS_Value_Range, minFormat, maxFormat, units);
        limitText.setText(String.format(limitsFormat, minValue, maxValue));
    }

    private void updateUnitsText() {
        inputUnits.setText(units);
    }

    /**
     * '-', '' and null mean no entry and give 0. Any other text is normalized and its separator
     * swapped for '.' before Float.valueOf parses it.
     */
    public float parseValue(String value) {
        if (value == null || "-".equals(value) || "".equals(value)) {
            return 0.0f;
        }
        return Float.valueOf(normalizeNumber(value).replace(decimalSeparator, "."));
    }

    /**
     * Inclusive at both ends. Because no entry parses to 0, an empty field counts as in range only
     * when minValue is 0 or less.
     */
    public boolean isInRange() {
        return minValue <= getValue() && getValue() <= maxValue;
    }

    public void hideNumPad() {
        if (!numPadHidden) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();

            // Measures the keypad now, so the animation knows the full height it collapses from.
            numPadLayout.measure(MATCH_PARENT, WRAP_CONTENT);
            final int numPadHeight = numPadLayout.getMeasuredHeight();

            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    // interpolatedTime runs from 0 to 1, so at 0.5 a 400 px keypad is 200 px tall
                    // and half transparent. requestLayout applies the new height on each frame.
                    layoutParams.height = (int) (numPadHeight * (1 - interpolatedTime));
                    frame.requestLayout();
                    frame.setAlpha(1 - interpolatedTime);
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            animation.setDuration(300);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            // Fill-after keeps the frame at its end state, collapsed and transparent, once the 300
            // ms animation finishes.
            animation.setFillAfter(true);
            frame.startAnimation(animation);
            // Dimmed colors mark the value as not being edited; showNumPad switches them back.
            input.setTextColor(ContextCompat.getColor(getContext(), R.color.numberInputUnselected));
            inputUnits.setTextColor(ContextCompat.getColor(getContext(), R.color.numberInputUnselected));
            numPadHidden = true;
        }
    }

    public void onKeyClicked(View view) {
        String keyValue = (String) view.getTag();

        // The enabled state is checked again here, so a press on a key that should be off returns
        // without changing the value, notifying the listener or playing a sound.
        if (!isKeyEnabled(keyValue)) return;

        if (" ".equals(keyValue)) {
            currentValue = removeLastChar(currentValue);
        } else if (decimalSeparator.equals(keyValue) || Character.isDigit(keyValue.charAt(0))) {
            currentValue = appendInput(currentValue, keyValue);
        }

        // Key states are refreshed after every change because the allowed digits depend on the new
        // text. The listener then receives the parsed float, which is 0 for '-'.
        input.setText(currentValue);
        updateKeyStates();

        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(getValue());
        }

        view.playSoundEffect(SoundEffectConstants.CLICK);
    }

    @OnClick(R.id.eventNumberInputLayout)
    public void onNumberInputLayoutClick() {
        toggleNumPad();

        if (clickListener != null) {
            clickListener.onNumberInputClick();
        }
    }

    public float getValue() {
        return parseValue(currentValue);
    }

    public void setDescription(String description) {
        inputDescription.setText(description);
    }

    /**
     * Stores the limits and restyles the separator key: with 0 decimal places it gets a tinted
     * background and a blank label, otherwise a plain background and the separator label. The
     * range text and key states are then rebuilt, and the text already typed is kept as it is.
     */
    public void setLimits(float min, float max, int decimalPlaces) {
        this.minValue = min;
        this.maxValue = max;
        this.decimalPlaces = decimalPlaces;

        TextView decimalPointView = (TextView) findViewWithTag(decimalSeparator);
        Drawable background = getResources().getDrawable(R.drawable.white_button_background_borderless, null);

        String text;
        if (decimalPlaces == 0) {
            if (background != null) {
                background.setColorFilter(ContextCompat.getColor(getContext(), R.color.numberInputMissingButton), PorterDuff.Mode.MULTIPLY);
                decimalPointView.setBackground(background);
            }
            text = "";
        } else {
            if (background != null) {
                decimalPointView.setBackground(background);
            }
            text = decimalSeparator;
        }
        decimalPointView.setText(text);

        updateLimitText();
        updateKeyStates();
    }

    public void setOnChangeListener(OnValueChangeListener listener) {
        this.valueChangeListener = listener;
    }

    /**
     * Overloads View.setOnClickListener with a different listener type. It stores a callback fired
     * after a tap on the value row and leaves the view's own click listener alone.
     */
    public void setOnClickListener(OnNumberInputClickListener listener) {
        this.clickListener = listener;
    }

    public void setUnits(String units) {
        this.units = units;
        updateUnitsText();
    }

    public void showNumPad() {
        if (numPadHidden) {
            final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) frame.getLayoutParams();

            numPadLayout.measure(MATCH_PARENT, WRAP_CONTENT);
            final int numPadHeight = numPadLayout.getMeasuredHeight();
            // The frame starts at 1 px and grows toward the measured keypad height.
            layoutParams.height = 1;

            Animation animation = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    layoutParams.height = (int) (numPadHeight * interpolatedTime);
                    // At the end the fixed height is replaced by WRAP_CONTENT, so the frame
                    // follows the keypad's size from then on.
                    if (interpolatedTime == 1) {
                        layoutParams.height = LayoutParams.WRAP_CONTENT;
                    }
                    frame.requestLayout();
                    frame.setAlpha(interpolatedTime);
                }

                @Override
                public boolean willChangeBounds() {
                    return true;
                }
            };

            animation.setDuration(300);
            animation.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.setFillAfter(true);
            frame.startAnimation(animation);
            input.setTextColor(ContextCompat.getColor(getContext(), R.color.numberInputSelected));
            inputUnits.setTextColor(ContextCompat.getColor(getContext(), R.color.numberInputSelected));
            numPadHidden = false;
        }
    }

    /**
     * Reached from taps on the value row through onNumberInputLayoutClick.
     */
    public void toggleNumPad() {
        if (numPadHidden) {
            showNumPad();
        } else {
            hideNumPad();
        }
    }

    public interface OnValueChangeListener {
        void onValueChanged(float newValue);
    }

    public interface OnNumberInputClickListener {
        void onNumberInputClick();
    }

    /**
     * Returns to the no-entry state '-', refreshes the keys and reports 0 to the change listener.
     */
    public void reset() {
        currentValue = "-";
        input.setText(currentValue);
        updateKeyStates();
        valueChangeListener.onValueChanged(getValue());
    }
}
