/*
 * Adds one extra string, set and read by plain accessors, to an object-get request whose bucket
 * and key go to the parent constructor.
 */
package com.amazonaws.services.s3.model;

public class GenerateSnapshotRequest extends GetObjectRequest {

	private String zosMediaProcess;

    public GenerateSnapshotRequest(String bucketName, String key) { 
    	
    	super(bucketName, key);    	
    }

	
	public void setZosMediaProcess(String zosmediaprocess){
		zosMediaProcess = zosmediaprocess;
	}

	
	public String getZosMediaProcess(){
		return zosMediaProcess;
	}

}
