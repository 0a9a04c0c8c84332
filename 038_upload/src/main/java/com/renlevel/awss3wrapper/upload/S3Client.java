/*
 * Declares a two-operation contract for storing an uploaded multipart file in Amazon S3 and
 * fetching a stored file by its key.
 */
package com.renlevel.awss3wrapper.upload;

import com.amazonaws.AmazonServiceException;
import com.amazonaws.SdkClientException;
import com.renlevel.awss3wrapper.domain.S3File;

import java.io.IOException;

import org.springframework.web.multipart.MultipartFile;

public interface S3Client {

    /**
     * Callers must handle AWS service or SDK failures and I/O errors from reading the multipart
     * content.
     */
    String uploadFile(MultipartFile file) throws AmazonServiceException, SdkClientException, IOException;

    S3File downloadFile(String key);

}
