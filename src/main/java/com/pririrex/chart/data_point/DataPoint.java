/*
 * A chart sample holding a data type, a float vertical value and a long horizontal position, with
 * raw copies of both, a time offset, a duration and an arbitrary extra payload. Points sort by
 * horizontal position alone, while equals and hashCode use type, both positions and extra. Two
 * points at the same horizontal position therefore compare as 0 even when they are not equal.
 * toScreen hands the point to the ruler for pixel mapping, and the nested evaluator blends two
 * points for Android property animation.
 */
package com.pririrex.chart.data_point;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import app.chart.model.ChartDataSource;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

public class DataPoint implements Comparable<DataPoint> {

    public GuardianDataTypes type;
    public float verticalPosition;
    public long horizontalPosition;

    public float rawVerticalPosition;
    public long rawHorizontalPosition;

    public long timeOffset;
    public long duration;
    public Object extra;

    /**
     * Copies every field; extra is copied as a reference, so both points share the same payload
     * object.
     */
    public DataPoint(DataPoint p) {
        this(p.type, p.verticalPosition, p.horizontalPosition, p.rawVerticalPosition, p.rawHorizontalPosition, p.timeOffset, p.duration, p.extra);
    }

    public DataPoint(GuardianDataTypes type,
                     float verticalPosition,
                     long horizontalPosition) {
        // Goes through the four-argument constructor with a null extra, so timeOffset and duration
        // become 0 and the raw positions equal the given ones.
        this(type, verticalPosition, horizontalPosition, null);
    }
    
    public DataPoint(GuardianDataTypes type,
                     float verticalPosition,
                     long horizontalPosition,
                     float rawVerticalPosition,
                     long rawHorizontalPosition,
                     long timeOffset,
                     long duration,
                     Object extra){
        this.type = type;
        this.verticalPosition = verticalPosition;
        this.horizontalPosition = horizontalPosition;
        this.rawVerticalPosition = rawVerticalPosition;
        this.rawHorizontalPosition = rawHorizontalPosition;
        this.timeOffset = timeOffset;
        this.duration = duration;
        this.extra = extra;
    }

    public DataPoint(GuardianDataTypes type,
                     float verticalPosition,
                     long horizontalPosition,
                     long timeOffset,
                     long duration,
                     Object extra){
        // Raw positions start out equal to the displayed positions.
        this(type, verticalPosition, horizontalPosition,
                verticalPosition, horizontalPosition, timeOffset, duration, extra);
    }
    
    public DataPoint(GuardianDataTypes type,
                     float verticalPosition,
                     long horizontalPosition,
                     Object extra) {
        this(type, verticalPosition, horizontalPosition, 0, 0, extra);
    }
    
    /**
     * Leaves type and extra null and every number zero.
     */
    public DataPoint(){}

    @Override
    public int compareTo(DataPoint o) {
        // Uses explicit comparisons rather than subtracting longs, which could overflow an int
        // result.
        if(horizontalPosition < o.horizontalPosition)
            return -1;
        else if (horizontalPosition == o.horizontalPosition)
            return 0;
        else
            return 1;
    }

    public PointF toScreen(ChartDataSource ruler){
        return ruler.pointPosition(this);
    }


    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || DataPoint.class != o.getClass())
            return false;

        DataPoint dataPoint = (DataPoint) o;

        if (Float.compare(dataPoint.verticalPosition, verticalPosition) != 0)
            return false;
        if (horizontalPosition != dataPoint.horizontalPosition)
            return false;
        if (type != null ? !type.equals(dataPoint.type) : dataPoint.type != null)
            return false;
        // Raw positions, timeOffset and duration play no part in equality.
        return extra != null ? extra.equals(dataPoint.extra) : dataPoint.extra == null;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        // +0.0f hashes as 0 while -0.0f keeps its bits, which matches Float.compare in equals
        // treating the two zeros as different.
        result = 31 * result + (verticalPosition != +0.0f ? Float.floatToIntBits(verticalPosition)
                : 0);
        result = 31 * result + (int) (horizontalPosition ^ (horizontalPosition >>> 32));
        result = 31 * result + (extra != null ? extra.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "DataPoint{" +
                "type=" + type +
                ", verticalPosition=" + verticalPosition +
                ", horizontalPosition=" + horizontalPosition +
                ", timeOffset=" + timeOffset +
                ", extra=" + extra +
                '}';
    }

    public static class DataPointEvaluator implements TypeEvaluator<DataPoint>{
        /**
         * Lazily created shared instance; getInstance takes the class lock on every call.
         */
        private static volatile DataPointEvaluator instance;

        public static DataPointEvaluator getInstance(){
            synchronized (DataPointEvaluator.class) {
                if(instance == null){
                    instance = new DataPointEvaluator();
                }
            }
            return instance;
        }

        private DataPoint interpolate(float fraction,
                                   DataPoint startValue,
                                   DataPoint endValue) {
            // Fields that are not interpolated (type, raw positions, timeOffset, duration, extra)
            // come from startValue when fraction is below 0.5 and from endValue otherwise. For
            // example, 0.3 takes them from start.
            DataPoint result = new DataPoint(fraction < 0.5f ? startValue : endValue);
            // The long cast truncates toward zero. With start 1000, end 2000 and fraction 0.25 the
            // result is 1250.
            result.horizontalPosition =
                    startValue.horizontalPosition +
                            (long)((endValue.horizontalPosition - startValue.horizontalPosition) * fraction);
            result.verticalPosition =
                    startValue.verticalPosition +
                            fraction * (endValue.verticalPosition - startValue.verticalPosition);
            return result;
        }

        @Override
        public DataPoint evaluate(float fraction, DataPoint startValue, DataPoint endValue) {
            // A null side yields the other point unchanged, with no interpolation.
            if(startValue == null)
                return endValue;
            else if(endValue == null)
                return startValue;
            else if(startValue.horizontalPosition > endValue.horizontalPosition)
                return evaluate(1-fraction, endValue, startValue);
            return interpolate(fraction, startValue, endValue);
        }

        public DataPoint evaluateAt(long time, DataPoint startValue, DataPoint endValue) {
            // Turns a time into a fraction of the span. Start 1000, end 2000 and time 1500 give
            // 0.5, and a time outside the span gives a fraction outside 0 to 1, which
            // extrapolates.
            return evaluate(
                    (float)(time - startValue.horizontalPosition) /
                            (float)(endValue.horizontalPosition - startValue.horizontalPosition),
                    startValue,
                    endValue);
        }
    }
}
