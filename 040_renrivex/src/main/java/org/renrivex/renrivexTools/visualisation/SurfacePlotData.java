package org.renrivex.renrivexTools.visualisation;

/*
 * Multidimension plot data. 
 * @param x,y,z coordinates of the vertices
 * @param zf are not currently used
 * @param lum vertex luminosity
 */
class SurfacePlotData {
	/**
	 * One vertex of a surface plot. All fields are package-private and start at zero or false.
	 */
	double x;
	double y;
	double z;
	double zf;
	double lum;
	int color;
	boolean isVisible;
	double dx;
	double dy;
	double dz;
	double dx2;
	double dy2;
	double dz2;
}
