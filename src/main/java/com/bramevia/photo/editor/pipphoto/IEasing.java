package com.bramevia.photo.editor.pipphoto;

/**
 * t and d must share one unit; b is where the value starts and c is how far it moves.
 */
public interface IEasing {
	/**
	 * Easing equation function.
	 * 
	 * @param t
	 *            Current time (in any unit measure as d).
	 * @param b
	 *            Starting value to interpolate.
	 * @param c
	 *            Change needed in value.
	 * @param d
	 *            Expected easing duration (in any unit measure as t).
	 * @return The eased value.
	 */
	public abstract double ease(double t, double b, double c, double d);

}
