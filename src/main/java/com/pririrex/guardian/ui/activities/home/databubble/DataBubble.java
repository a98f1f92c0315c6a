/*
 * A FrameLayout panel that shows the details of one chart data point. For event types it takes
 * colours, an icon and a label from eventStyles and formats one line of text. For glucose history
 * points it shows either an out-of-range message or the full value with unit and rate of change,
 * coloured low, normal or high by the alert thresholds. The constructor inflates the layout and
 * loads the animations. onFinishInflate binds the child views, injects the repository, thresholds,
 * settings and blur helper, and reads the header height, all of which show depends on. show fills
 * the views before making the panel visible, and setVisibility animates only on a real change.
 */
package com.pririrex.guardian.ui.activities.home.databubble;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.data.AlertSettings;
import app.data.AlertThresholds;
import app.cache.store.RecordRepository;
import app.util.PeriodFormatter;
import app.util.ViewUtil;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.diabetes.guardianconnect.R;
import com.pririrex.graph.glucosechart.GuardianDataTypes;
import com.pririrex.guardian.application.AppLog;
import com.pririrex.guardian.application.GuardianApplication;
import com.pririrex.guardian.common.units.CarbUnitConverter;
import com.pririrex.guardian.common.units.GlucoseUnitConverter;
import com.pririrex.guardian.services.bluetooth.gst.guardian.dto.SensorStatus;
import com.pririrex.guardian.storage.exception.NoResultException;
import com.pririrex.guardian.storage.model.GlucoseReading;
import com.pririrex.guardian.storage.model.event.BaseEvent;
import com.pririrex.guardian.storage.model.event.BloodGlucoseEvent;
import com.pririrex.guardian.storage.model.event.CalibrationEvent;
import com.pririrex.guardian.storage.model.event.ExerciseEvent;
import com.pririrex.guardian.storage.model.event.InsulinEvent;
import com.pririrex.guardian.storage.model.event.MealEvent;
import com.pririrex.guardian.storage.model.event.OtherEvent;
import com.pririrex.guardian.ui.activities.home.GlucoseTextPresenter;
import com.pririrex.guardian.ui.common.TimeFormatter;
import com.pririrex.guardian.ui.common.blur.RenderScriptBlur;

import java.util.EnumMap;
import java.util.Map;
import java.util.Set;

import org.joda.time.DateTimeZone;
import org.joda.time.LocalDateTime;
import org.joda.time.LocalTime;
import org.joda.time.Period;

public class DataBubble extends FrameLayout {

    /**
     * Colour band of a glucose point, chosen by getGlucoseType for in-range values or fixed by the
     * range checks in bindDataPoint.
     */
    public static enum GlucoseType {
        BG_LOW,
        BG_NORMAL,
        BG_HIGH,
    }

    /**
     * The keys of eventStyles decide which point types bindDataPoint treats as events. Any other
     * type except GLUCOSE_HISTORY makes it throw.
     */
    private static final Map<GuardianDataTypes, EventBubbleStyle> eventStyles = new EnumMap<>(GuardianDataTypes.class);
    private static final Map<GlucoseType, BubbleStyle> glucoseStyles = new EnumMap<>(GlucoseType.class);

    static {

        // Label ids that are not 0 are format patterns; formatMessage fills in one argument, such
        // as the reading, carbs, insulin or duration.
        eventStyles.put(GuardianDataTypes.GLUCOSE_EVENT, new EventBubbleStyle(R.drawable.databubble_event_bg_gradient, R.drawable.horizontal_border_event_blood,
                R.string.LS_Dashboard_GraphDetailPanel_BloodGlucoseEvent, R.drawable.event_bg_bubble));

        eventStyles.put(GuardianDataTypes.CALIBRATION_EVENT, new EventBubbleStyle(R.drawable.databubble_event_bg_gradient, R.drawable.horizontal_border_event_blood,
                R.string.LS_Dashboard_GraphDetailPanel_CalibrationEvent, R.drawable.event_bg_bubble));

        // OTHER_EVENT and GLUCOSE_SENSOR_HISTORY use 0 as the label id. getEventLabel turns 0 into
        // an empty string, and formatMessage ignores the label for these types.
        eventStyles.put(GuardianDataTypes.OTHER_EVENT, new EventBubbleStyle(R.drawable.databubble_event_other_gradient, R.drawable.horizontal_border_event_other,
                0, R.drawable.event_note_bubble));

        eventStyles.put(GuardianDataTypes.INSULIN_EVENT, new EventBubbleStyle(R.drawable.databubble_event_medicine_gradient, R.drawable.horizontal_border_event_medication,
                R.string.LS_Dashboard_GraphDetailPanel_InsulinEvent, R.drawable.event_insulin_bubble));

        eventStyles.put(GuardianDataTypes.MEAL_EVENT, new EventBubbleStyle(R.drawable.databubble_event_meal_gradient, R.drawable.horizontal_border_event_meal,
                R.string.LS_Dashboard_GraphDetailPanel_MealEvent, R.drawable.event_meal_bubble));

        eventStyles.put(GuardianDataTypes.EXERCISE_EVENT, new EventBubbleStyle(R.drawable.databubble_event_exercise_gradient, R.drawable.horizontal_border_event_exercise,
                R.string.LS_Dashboard_GraphDetailPanel_ExerciseEvent, R.drawable.event_exercise_bubble));

        eventStyles.put(GuardianDataTypes.GLUCOSE_SENSOR_HISTORY, new EventBubbleStyle(R.drawable.databubble_bg_data_normal_gradient, R.drawable.horizontal_border_event_normal,
                0, R.drawable.status_message_generic));

        // Every GlucoseType value has an entry, so glucoseStyles.get never returns null for the
        // types passed in this class.
        glucoseStyles.put(GlucoseType.BG_HIGH, new BubbleStyle(R.drawable.databubble_bg_data_high_gradient, R.drawable.horizontal_border_event_high));

        glucoseStyles.put(GlucoseType.BG_NORMAL, new BubbleStyle(R.drawable.databubble_bg_data_normal_gradient, R.drawable.horizontal_border_event_normal));

        glucoseStyles.put(GlucoseType.BG_LOW, new BubbleStyle(R.drawable.databubble_bg_data_low_gradient, R.drawable.horizontal_border_event_low));

    }

    /**
     * Only inflation and animation loading happen here; view binding and injection wait for
     * onFinishInflate.
     */
    public DataBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @BindView(R.id.dataBubble_BackGradient)
    protected View gradientView;

    @BindView(R.id.dataBubble_Message)
    protected TextView messageView;

    @BindView(R.id.data_bubble_rate_of_change)
    protected TextView rateOfChange;

    @BindView(R.id.data_bubble_unit)
    protected TextView unit;

    @BindView(R.id.dataBubble_MessageSmall)
    protected TextView smallMessageView;

    @BindView(R.id.dataBubble_TimeStamp)
    protected TextView timeStampView;

    @BindView(R.id.dataBubbleDate)
    protected TextView dateView;

    @BindView(R.id.dataBubble_Background)
    protected ImageView backgroundImageView;

    @BindView(R.id.dataBubble_Message_Root)
    protected ViewGroup messageRoot;

    @BindView(R.id.borderBottom)
    protected View borderBottom;

    /**
     * Moved sideways by MovableContentAnimator, which reads its width and sets its X.
     */
    @BindView(R.id.movable_content_container)
    protected View movableContent;

    /**
     * These four fields are filled by DataBubbleMembersInjector from onFinishInflate and stay null
     * before that, so bindDataPoint must not run earlier.
     */
    RecordRepository eventRepository;
    AlertThresholds rangeThresholds;
    AlertSettings unitProvider;

    RenderScriptBlur blurHelper;

    /**
     * Distance backgroundImageView slides when the bubble shows or hides; it is 0 until
     * onFinishInflate reads it.
     */
    private float headerHeight;

    private void init() {

        // Passing attachToRoot true adds the layout's children directly under this FrameLayout.
        LayoutInflater.from(getContext()).inflate(R.layout.data_bubble, this, true);

        setClickable(true);
        setFocusable(true);

        // setVisibility null-checks both animations, so a visibility change before these loads
        // only skips the animation.
        showAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.top_down);
        hideAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.top_up);

    }

    /**
     * Returns null when extra is not a BaseEvent, for example a GlucoseReading. Otherwise it
     * returns the stored copy found by id, so the bubble shows the current stored fields rather
     * than those held in the point.
     */
    private BaseEvent resolveEvent(Object extra) {
        BaseEvent event = null;
        if (extra instanceof BaseEvent) {
            event = (BaseEvent) extra;
            try {
                // Reload the event from the database; keep the passed one if it is not found there.
                event = eventRepository.findEventById(event.getId());
            }
            catch (NoResultException nre) {
                AppLog.logError(DataBubble.class.getSimpleName(), "Failed to update event; ID not found in database.");
            }
        }
        return event;
    }

    /**
     * The value is truncated to an int, so 180.9 is tested as 180. The low test runs first, so a
     * value that hits the time-of-day low rule or the urgent-low limit is BG_LOW even if it would
     * also pass the high test. item.extra must be a GlucoseReading, or the cast fails.
     */
    private GlucoseType getGlucoseType(final DataPoint item){

        int glucose = (int)(item.rawVerticalPosition);
        LocalTime time = ((GlucoseReading) item.extra).getTimeStamp().getAndroidDateTime().toLocalTime();

        if (rangeThresholds.getLowRules().isAtOrBelowLowThreshold(glucose, time) || rangeThresholds.getUrgentLowThreshold().isAtOrBelow(glucose)){
            return GlucoseType.BG_LOW;
        }

        if (rangeThresholds.getHighRules().isAtOrAboveHighThreshold(glucose, time)){
            return GlucoseType.BG_HIGH;
        }

        return GlucoseType.BG_NORMAL;
    }

    /**
     * For exercise the label and the intensity string are joined with a newline, giving two lines.
     * Other types get the label string, or "" when the id is 0.
     */
    private String getEventLabel(GuardianDataTypes eventType, BaseEvent event, EventBubbleStyle eventBubbleStyle){

        int stringResIdEventLabel = eventBubbleStyle.getTextResId();

        if (eventType == GuardianDataTypes.EXERCISE_EVENT){
            ExerciseEvent exerciseEvent = (ExerciseEvent) event;
            int stringResIdIntensity = exerciseEvent.getIntensity().getIntensityId();
            return getResources().getString(stringResIdEventLabel) + "\n" +
                    getResources().getString(stringResIdIntensity);
        }
        else {
            return (stringResIdEventLabel != 0) ? getResources().getString(stringResIdEventLabel) : "";
        }

    }

    /**
     * The label is used as a format string with one argument. CALIBRATION_EVENT and GLUCOSE_EVENT
     * share a case and are told apart by the event's class; anything that is not a
     * CalibrationEvent is cast to BloodGlucoseEvent. event must be non-null and of the class the
     * type implies, or the cast or the call fails.
     */
    private String formatMessage(GuardianDataTypes eventType, String label, BaseEvent event, Object extra){

        GlucoseUnitConverter glucoseUnitConverter = unitProvider.getGlucoseConversion();
        CarbUnitConverter carbUnitConverter = unitProvider.getCarbUnitFormat();

        switch (eventType){
            case CALIBRATION_EVENT:
            case GLUCOSE_EVENT:
                if (event instanceof CalibrationEvent){
                    CalibrationEvent calibrationEvent = (CalibrationEvent) event;
                    String glucoseReading = glucoseUnitConverter.format(calibrationEvent.getReading());
                    String calibrationStatusMessage = getResources().getString(calibrationEvent.getCalibrationStatus().getTranslationId());
                    // A calibration adds a second line with its translated calibration status
                    // under the formatted reading.
                    return String.format(label, glucoseReading) + "\n" + calibrationStatusMessage;
                }
                return String.format(label, glucoseUnitConverter.format(((BloodGlucoseEvent) event).getReading()));
            case MEAL_EVENT:
                MealEvent mealEvent = (MealEvent) event;
                String carbs = carbUnitConverter.format(mealEvent.getCarbCount());
                return String.format(label, carbs);
            case INSULIN_EVENT:
                InsulinEvent insulinEvent = (InsulinEvent) event;
                return String.format(label, insulinEvent.getFullDisplay());
            case EXERCISE_EVENT:
                ExerciseEvent exerciseEvent = (ExerciseEvent) event;
                Period exerciseDuration = exerciseEvent.getDuration().toPeriod();
                String durationMessage = PeriodFormatter.formatPeriod(exerciseDuration, getResources());
                return String.format(label, durationMessage);
            case OTHER_EVENT:
                OtherEvent otherEvent = (OtherEvent)event;
                return otherEvent.getDescription();
            case GLUCOSE_SENSOR_HISTORY:
                // For sensor history the text comes from the reading's active statuses, not from
                // the label, which is empty for this type.
                GlucoseReading glucoseReading = (GlucoseReading)extra;
                return SensorStatus.getSensorStatus(glucoseReading.getActiveStatuses(), getContext()).toString();
        }

        // Fallback for a type without a case; every key of eventStyles has one, so bindDataPoint
        // never gets here.
        return label;

    }

    /**
     * Switches from the compact text to the large value layout. bindDataPoint resets to compact on
     * every bind, so only the in-range glucose branch ends up large.
     */
    private void showLargeMessage(){
        messageRoot.setVisibility(VISIBLE);
        smallMessageView.setVisibility(GONE);
    }

    /**
     * Puts the icon above the text in portrait and at the start edge otherwise; the relative
     * variant makes "start" follow the layout direction.
     */
    private void setDrawable(int drawable){
        if (isPortrait()){
            smallMessageView.setCompoundDrawablesRelativeWithIntrinsicBounds(0, drawable, 0, 0);
        }
        else {
            smallMessageView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, 0, 0, 0);
        }
    }

    /**
     * limit is formatted through the user's glucose conversion before it is inserted as the
     * message's argument, so 40 and 400 appear in the chosen unit.
     */
    private void showRangeLimit(int limit, int messageResId, GlucoseType type){
        String limitText = unitProvider.getGlucoseConversion().format((float)limit);
        setDrawable(R.drawable.status_message_generic);
        smallMessageView.setText(getContext().getString(messageResId, limitText));
        setGradientAndBorderBottom(glucoseStyles.get(type));
    }

    /**
     * Order matters: blur while still hidden, reset to compact text, set the timestamp, then fill
     * the views for the type. The timestamp is already set even when the final branch throws.
     */
    private void bindDataPoint(final DataPoint item, ViewGroup contentRoot) {

        GuardianDataTypes eventType = item.type;

        // The blur is captured only while the bubble is hidden, so moving between points while it
        // stays open keeps the earlier background and skips another blur.
        if (getVisibility() != View.VISIBLE){

            Bitmap output = blurHelper.blurView(contentRoot);
            backgroundImageView.setImageBitmap(output);
        }

        smallMessageView.setVisibility(VISIBLE);
        messageRoot.setVisibility(GONE);

        updateTimeStamp(item.horizontalPosition, item.timeOffset);

        if (eventStyles.containsKey(eventType)){

            BaseEvent event = resolveEvent(item.extra);
            EventBubbleStyle eventBubbleStyle = eventStyles.get(eventType);

            setGradientAndBorderBottom(eventBubbleStyle);

            int drawableId = eventBubbleStyle.getBubbleDrawableResId();
            setDrawable(drawableId);

            String eventLabel = getEventLabel(eventType, event, eventBubbleStyle);

            smallMessageView.setText(formatMessage(eventType, eventLabel, event, item.extra));

        }
        else if (eventType == GuardianDataTypes.GLUCOSE_HISTORY){ //Normal BG chart

            // GLUCOSE_HISTORY points must carry a GlucoseReading in extra.
            GlucoseReading item_ = (GlucoseReading) item.extra;

            Set<SensorStatus> statuses = item_.getActiveStatuses();

            int limit;
            int messageResId;
            GlucoseType glucoseType;

            // Either a status flag or a value outside 40–400 triggers a range message. For
            // example, 38 shows "below" with limit 40 and 401 shows "above" with 400, while 40 and
            // 400 themselves count as in range. A null glucose with no flag falls through to the
            // normal display. The below-range test runs first.
            if (statuses.contains(SensorStatus.SENSOR_GLUCOSE_BELOW_VALID_RANGE) ||
                    (item_.getGlucose() != null && item_.getGlucose() < 40)) {
                //Lower than 40
                limit = 40;
                messageResId = R.string.LS_Value_BelowRange;
                glucoseType = GlucoseType.BG_LOW;

                showRangeLimit(limit, messageResId, glucoseType);
            }
            else if (statuses.contains(SensorStatus.SENSOR_GLUCOSE_ABOVE_VALID_RANGE) ||
                    (item_.getGlucose() != null && item_.getGlucose() > 400)) {
                //Higher than 400
                limit = 400;
                messageResId = R.string.LS_Value_AboveRange;
                glucoseType = GlucoseType.BG_HIGH;

                showRangeLimit(limit, messageResId, glucoseType);
            }
            else {

                // The in-range colour comes from the alert thresholds through getGlucoseType,
                // separate from the fixed 40/400 checks above.
                showLargeMessage();

                unit.setVisibility(VISIBLE);
                rateOfChange.setVisibility(VISIBLE);

                // GlucoseTextPresenter writes the reading's value, unit and rate of change into
                // the three views passed here.
                GlucoseTextPresenter helper = new GlucoseTextPresenter(getContext(),
                        unitProvider, messageView, unit, rateOfChange);

                helper.update(item_);

                setGradientAndBorderBottom(glucoseStyles.get(getGlucoseType(item)));

            }

        }
        else {
            // Types that are neither in eventStyles nor GLUCOSE_HISTORY fail here.
            throw new RuntimeException("Entry has incorrect type:" + eventType);
        }
    }

    private void setGradientAndBorderBottom(BubbleStyle style){
        gradientView.setBackgroundResource(style.getGradientResId());
        borderBottom.setBackgroundResource(style.getBottomBorderResId());
    }

    /**
     * The two millisecond values are added, for example 1000 + 500 = 1500, and the time and date
     * fields are taken in UTC with no further zone conversion.
     */
    private void updateTimeStamp(long timeMillis, long triggerTimeMillis) {
        LocalDateTime valueTimeStamp = new LocalDateTime(triggerTimeMillis + timeMillis, DateTimeZone.UTC);
        TimeFormatter formatter = new TimeFormatter(getContext());
        String time = formatter.formatTimeWithPeriod(valueTimeStamp.toLocalTime());
        String day = formatter.formatDate(valueTimeStamp.toLocalDate(), true);
        timeStampView.setText(time);
        dateView.setText(day);
    }

    private boolean isPortrait(){
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    /**
     * Binding runs before the visibility change so bindDataPoint still sees the bubble as hidden
     * and captures the blur on the first show. Swapping the two lines would skip that blur.
     */
    public void show(DataPoint item, ViewGroup contentRoot) {
        bindDataPoint(item, contentRoot);
        setVisibility(View.VISIBLE);
    }

    private void injectDependencies() {
        GuardianApplication.getInstance().getComponent().getComponent().inject(this);
    }

    /**
     * Returns true in every case, so any code on this view that checks isInEditMode sees true at
     * runtime as well.
     */
    @Override
    public boolean isInEditMode() {
        return true;
    }

    /**
     * Binding must come before injection and the dimension read, because bindDataPoint and
     * setVisibility use the bound views, the injected fields and headerHeight.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
        injectDependencies();
        headerHeight = getResources().getDimension(R.dimen.home_header_height);
    }

    private Animation showAnimation;
    private Animation hideAnimation;

    /**
     * Animations run only when the value actually changes. VISIBLE slides the background and plays
     * the top-down animation; INVISIBLE or GONE plays the reverse. super is called in every case,
     * so hide() on a bubble that is already gone does nothing visible.
     */
    @Override
    public void setVisibility(int visibility) {
        if (getVisibility() != visibility) {
            if (showAnimation != null && visibility == View.VISIBLE)
            {
                ViewUtil.slideOutTo(backgroundImageView, headerHeight);
                startAnimation(showAnimation);
            }
            else if (hideAnimation != null && (visibility == View.INVISIBLE || visibility == View.GONE))
            {
                ViewUtil.slideInFrom(backgroundImageView, headerHeight);
                startAnimation(hideAnimation);
            }
        }
        super.setVisibility(visibility);
    }
}
