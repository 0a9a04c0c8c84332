/*
 * Records the progress of a multipart upload of a local file so that it can be saved to disk and
 * resumed. dump stamps the md5 field with the current hashCode and serializes the whole object.
 * load reads such a file back and copies its fields in through assign. update appends each
 * finished part's number and ETag. isValid checks the stamp, then checks that the local file's
 * path, size and modification time still match.
 */
package com.amazonaws.services.s3.model;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;

public class UploadCheckPoint implements Serializable {

	public static class FileStat implements Serializable {

		public long size;
		public long lastModified;

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + (int) (size ^ (size >>> 32));
			result = prime * result + (int) (lastModified ^ (lastModified >>> 32));
			return result;
		}

		public static FileStat getFileStat(String uploadFile) {
			FileStat fileStat = new FileStat();
			File file = new File(uploadFile);
			fileStat.size = file.length();
			fileStat.lastModified = file.lastModified();

			return fileStat;
		}
	}
	
	public int md5;
	public String uploadFile;
	public String key;
	public String uploadId;
	public List<Integer> uploadedPartNums;
	public List<PartETag> partETags;
	public FileStat uploadFileStat;
	public long originPartSize;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((uploadFile == null) ? 0 : uploadFile.hashCode());
		result = prime * result + ((key == null) ? 0 : key.hashCode());
		result = prime * result + ((uploadId == null) ? 0 : uploadId.hashCode());
		result = prime * result + ((uploadFileStat == null) ? 0 : uploadFileStat.hashCode());
		// The cast keeps only the low 32 bits of originPartSize. The part lists and md5 are left
		// out of the hash, so calls to update do not change it.
		result = prime * result + (int) (originPartSize);
		return result;
	}

	public synchronized void load(String cpFile) throws IOException, ClassNotFoundException {
		FileInputStream fis = new FileInputStream(cpFile);
		try {
			ObjectInputStream in = new ObjectInputStream(fis);
			UploadCheckPoint ucp = (UploadCheckPoint) in.readObject();
			// Copies the read object's fields into this instance; the lists are shared by
			// reference, not copied.
			this.assign(ucp);
			in.close();
		} finally {
			fis.close();
		}
	}

	public synchronized void dump(String cpFile) throws IOException {

		// The hash is stamped before writing, and isValid later compares it with a fresh hashCode
		// to catch a checkpoint whose fields no longer agree.
		this.md5 = hashCode();

		FileOutputStream fos = new FileOutputStream(cpFile);
		try {
			ObjectOutputStream out = new ObjectOutputStream(fos);
			out.writeObject(this);
			out.close();
		} finally {
			fos.close();
		}
	}

	public void assign(UploadCheckPoint ucp) {
		this.md5 = ucp.md5;
		this.uploadFile = ucp.uploadFile;
		this.key = ucp.key;
		this.uploadId = ucp.uploadId;
		this.uploadedPartNums = ucp.uploadedPartNums;
		this.partETags = ucp.partETags;
		this.uploadFileStat = ucp.uploadFileStat;
		this.originPartSize = ucp.originPartSize;

	}

	public synchronized void update(int partIndex, String etag) throws IOException {
		uploadedPartNums.add(partIndex);
		partETags.add(new PartETag(partIndex, etag));
	}

	public synchronized boolean isValid(String uploadFile) {
		if(this.md5 != this.hashCode()){
			return false;
		}
		
		File upload = new File(uploadFile);
		if(!upload.exists()){
			return false;
		}
		
		if(!this.uploadFile.equals(uploadFile)){
			return false;
		}
		
		// If the size or modification time differs from the stored FileStat, the file has changed
		// since the checkpoint was taken, so the upload cannot resume from it.
		if(this.uploadFileStat.size != upload.length()){
			return false;
		}
		
		if(this.uploadFileStat.lastModified != upload.lastModified()){
			return false;
		}

		return true;
	}
}
