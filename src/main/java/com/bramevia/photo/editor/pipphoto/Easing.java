/*
 * Provides an IEasing whose ease returns 0 for every input.
 */
package com.bramevia.photo.editor.pipphoto;

public class Easing implements IEasing {

	@Override
	public double ease(double t, double b, double c, double d) {
		return 0; 
	}

}
