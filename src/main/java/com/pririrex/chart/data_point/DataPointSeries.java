/*
 * Groups data points of one data type in a list that starts as an empty LinkedList. Callers may
 * replace it, as the preview view does with an ArrayList.
 */
package com.pririrex.chart.data_point;

import com.pririrex.graph.glucosechart.GuardianDataTypes;

import java.util.LinkedList;
import java.util.List;

/**
 * A family of datapoints.
 *
 */
public class DataPointSeries {

	public GuardianDataTypes type;
    public List<DataPoint> points ;
    
    public DataPointSeries(GuardianDataTypes type){
    	this.type = type;
    	this.points = new LinkedList<DataPoint>();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || DataPointSeries.class != o.getClass())
            return false;

        DataPointSeries that = (DataPointSeries) o;

        if (type != null ? !type.equals(that.type) : that.type != null)
            return false;
        // List.equals compares elements in order regardless of list class, so a LinkedList and an
        // ArrayList holding equal points are equal.
        return points != null ? points.equals(that.points) : that.points == null;
    }

    @Override
    public int hashCode() {
        int result = type != null ? type.hashCode() : 0;
        result = 31 * result + (points != null ? points.hashCode() : 0);
        return result;
    }
}
