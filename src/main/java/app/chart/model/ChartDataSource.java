/*
 * Contract between chart views and their data. It maps between screen coordinates, times and point
 * indices, finds points near a touch position, reports counts and origin, and fills the series a
 * view renders for a given size.
 */
package app.chart.model;

import android.graphics.PointF;
import android.graphics.Rect;

import chart.view.ChartView;

import com.pririrex.chart.data_point.DataPoint;
import com.pririrex.chart.data_point.DataPointSeries;
import com.pririrex.chart.data_point.DataRange;
import com.pririrex.chart.data_point.FloatRange;
import com.pririrex.graph.glucosechart.GuardianDataTypes;

import java.util.List;

public interface ChartDataSource {

	FloatRange getSeries(int index);
	
	PointF getOrigin();
	
	int getPointCount();
	
	List<DataPoint> pointsAround(PointF point, float range);
	
	List<DataPoint> pointsNear(PointF position, float maxDistance);
	
	int getVisibleCount();
	
	/**
	 * Fills the caller's list instead of returning a new one.
	 */
	void collectRenderData(ChartView view, Rect chartSize, List<DataPointSeries> result);
	
	PointF pointPosition(DataPoint point);
	
	List<DataPoint> pointsOfType(GuardianDataTypes type, long max);
	
	int indexForX(float x);
	
	int indexForTime(long time);
	
	int indexAt(int i);
	
	long timeAt(int i);
	
	DataRange rangeAt(int i);
	
	DataRange rangeBetween(int first, int last);
	
	long timeForX(float x);
}
