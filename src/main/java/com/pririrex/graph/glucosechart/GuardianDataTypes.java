/*
 * Kinds of chart data. match() is true only for the same constant, and false for null or objects
 * of any other type.
 */
package com.pririrex.graph.glucosechart;

public enum GuardianDataTypes {
	GLUCOSE_EVENT,
	EXERCISE_EVENT,
	INSULIN_EVENT,
	MEAL_EVENT,
	OTHER_EVENT,
	
	GLUCOSE_HISTORY,
	GLUCOSE_SENSOR_HISTORY,
	
	HIGH_LIMIT,
	LOW_LIMIT,
	
	TIMEZONE_SET,
	TIMEZONE_CHANGE,

    CALIBRATION_EVENT;
	
	public boolean match(Object type){
		if(!(type instanceof GuardianDataTypes)){
			return false;
		}
		return equals(type);		
	}
}
