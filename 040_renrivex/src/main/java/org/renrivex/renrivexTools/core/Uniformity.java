/*
 * Measures flat-field uniformity of a 16-bit image as the mean pixel value in five 80×80 boxes:
 * four set 160 pixels in from each corner and one centred. run computes these with
 * getUniformityValues and shows the numeric ones in a results table. doAnalysis computes the same
 * set without showing it and stores it for getUniformityDBValues. Both read the image from the imp
 * field, which setup or the ImagePlus constructor must assign first, and both leave the centre box
 * as the image's ROI.
 */
package org.renrivex.renrivexTools.core;

import ij.ImagePlus;
import ij.measure.ResultsTable;
import ij.plugin.filter.PlugInFilter;
import ij.process.ImageProcessor;

import java.awt.Rectangle;
import java.sql.Types;
import java.util.TreeMap;

import org.renrivex.common.db.DBValue;

public class Uniformity extends Analysis implements PlugInFilter {
    private ImagePlus uniformityImage;
    /**
     * Holds the five region means plus an image_ImageSOPIUID entry stored as VARCHAR; null until
     * run or doAnalysis has filled it.
     */
    private TreeMap<String,DBValue> uniformityDBValues;

    public ImagePlus getUniformityImage() {
        return uniformityImage;
    }

    public Uniformity(){
    }

    public Uniformity(ImagePlus imp){
        super(imp);
        this.imp = imp;
    }

    @Override
    public void run(ImageProcessor ip) {
        String title = "";
        uniformityDBValues = getUniformityValues(imp);


        ResultsTable rt = new ResultsTable();
        // A single row is created, and each numeric value becomes a separate column in it.
        rt.incrementCounter();
        // TreeMap iteration gives alphabetical columns (BottomLeft, BottomRight, Centre, TopLeft,
        // TopRight); the VARCHAR UID entry fails the DOUBLE check and stays out of the table.
        for( String key : uniformityDBValues.keySet() ){
            DBValue dbVal = uniformityDBValues.get(key);
            if(dbVal.getType() == Types.DOUBLE)
                rt.addValue(key, (Double)uniformityDBValues.get(key).getValue());
        }
        rt.show(title);
    }

    @Override
    public int setup(String arg, ImagePlus imp) {
        this.imp = imp;
        // DOES_16 makes ImageJ accept only 16-bit images; run then measures the ImagePlus stored
        // here and ignores its ip argument.
        return DOES_16;
    }

    private TreeMap<String,DBValue> getUniformityValues(ImagePlus imp){
        TreeMap<String,DBValue> values = new TreeMap<>();
        int width = imp.getWidth();
        int height = imp.getHeight();
        // Box side in pixels; each corner box starts 2*sizeOfRoi from the nearest edges.
        int sizeOfRoi = 80;

        Rectangle rect = new Rectangle(2 * sizeOfRoi, 2 * sizeOfRoi, sizeOfRoi, sizeOfRoi);
        imp.setRoi(rect);
        double mean = imp.getStatistics().mean;
        String name = "TopLeft";
        DBValue value = new DBValue(name, mean, Types.DOUBLE);
        values.put(name,value);

        // For a width of 1000 this box spans x 760 to 839, leaving 160 px to the right edge, the
        // same margin as the left boxes.
        rect = new Rectangle(width - (3 * sizeOfRoi), 2 * sizeOfRoi, sizeOfRoi, sizeOfRoi);
        imp.setRoi(rect);
        mean = imp.getStatistics().mean;
        name = "TopRight";
        value = new DBValue(name, mean, Types.DOUBLE);
        values.put(name,value);

        rect = new Rectangle(2 * sizeOfRoi, height - (3 * sizeOfRoi), sizeOfRoi, sizeOfRoi);
        imp.setRoi(rect);
        mean = imp.getStatistics().mean;
        name = "BottomLeft";
        value = new DBValue(name, mean, Types.DOUBLE);
        values.put(name,value);

        rect = new Rectangle(width - (3 * sizeOfRoi), height - (3 * sizeOfRoi), sizeOfRoi, sizeOfRoi);
        imp.setRoi(rect);
        mean = imp.getStatistics().mean;
        name = "BottomRight";
        value = new DBValue(name, mean, Types.DOUBLE);
        values.put(name,value);

        // For a 1000×800 image the centre box spans x 460 to 539 and y 360 to 439.
        rect = new Rectangle((width/2) - (sizeOfRoi/2), (height/2) - (sizeOfRoi/2), sizeOfRoi, sizeOfRoi);
        imp.setRoi(rect);
        mean = imp.getStatistics().mean;
        name = "Centre";
        value = new DBValue(name, mean, Types.DOUBLE);
        values.put(name,value);

        values.put("image_ImageSOPIUID", new DBValue("image_ImageSOPIUID",getSOPIUID(), Types.VARCHAR));

        return values;
    }

    /**
     * Returns the map from the latest run or doAnalysis call on this instance, or null if neither
     * has run.
     */
    public TreeMap<String,DBValue> getUniformityDBValues(){
        return uniformityDBValues;
    }

    /**
     * Repeats getUniformityValues step for step on the imp field, ignoring ip, and stores the map
     * instead of showing it.
     */
    @Override
    public void doAnalysis(ImageProcessor ip) {
        TreeMap<String,DBValue> values = new TreeMap<>();
        int width = imp.getWidth();
        int height = imp.getHeight();
        int sizeOfRoi = 80;


        Rectangle rect = new Rectangle(2 * sizeOfRoi, 2 * sizeOfRoi, sizeOfRoi, sizeOfRoi);
        imp.setRoi(rect);
        double mean = imp.getStatistics().mean;
        String name = "TopLeft";
        DBValue value = new DBValue(name, mean, Types.DOUBLE);
        values.put(name,value);

        rect = new Rectangle(width - (3 * sizeOfRoi), 2 * sizeOfRoi, sizeOfRoi, sizeOfRoi);
        imp.setRoi(rect);
        mean = imp.getStatistics().mean;
        name = "TopRight";
        value = new DBValue(name, mean, Types.DOUBLE);
        values.put(name,value);

        rect = new Rectangle(2 * sizeOfRoi, height - (3 * sizeOfRoi), sizeOfRoi, sizeOfRoi);
        imp.setRoi(rect);
        mean = imp.getStatistics().mean;
        name = "BottomLeft";
        value = new DBValue(name, mean, Types.DOUBLE);
        values.put(name,value);

        rect = new Rectangle(width - (3 * sizeOfRoi), height - (3 * sizeOfRoi), sizeOfRoi, sizeOfRoi);
        imp.setRoi(rect);
        mean = imp.getStatistics().mean;
        name = "BottomRight";
        value = new DBValue(name, mean, Types.DOUBLE);
        values.put(name,value);

        rect = new Rectangle((width/2) - (sizeOfRoi/2), (height/2) - (sizeOfRoi/2), sizeOfRoi, sizeOfRoi);
        imp.setRoi(rect);
        mean = imp.getStatistics().mean;
        name = "Centre";
        value = new DBValue(name, mean, Types.DOUBLE);
        values.put(name,value);

        values.put("image_ImageSOPIUID", new DBValue("image_ImageSOPIUID",getSOPIUID(), Types.VARCHAR));
        uniformityDBValues = values;
    }
}
