/*
 * Presents a Hadoop FileSystem that forwards opening, creating, appending, renaming, listing,
 * status and working-directory calls to a delegate. The delegate is chosen at construction: the
 * EMR file system class when it can be loaded by reflection, and S3A otherwise. initialize must
 * run before use. It builds a separate AmazonS3 client, configures the delegate with a copied
 * configuration that carries the credentials provider class, and records the URI scheme. Directory
 * creation is where the two delegates diverge. close releases the superclass, then the delegate,
 * then the S3 client.
 */
package com.amazonaws.services.glue;

import com.amazonaws.services.glue.remote.MichiganAWSCredentialProviderProxy;
import com.amazonaws.services.glue.util.AWSConnectionUtils;
import com.amazonaws.services.s3.AmazonS3;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.PutObjectRequest;

import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URI;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FSDataOutputStream;
import org.apache.hadoop.fs.FileStatus;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.fs.permission.FsPermission;
import org.apache.hadoop.fs.s3a.S3AFileSystem;
import org.apache.hadoop.util.Progressable;

public class EmrFileSystemWrapper extends FileSystem {

  private FileSystem fileSystem;
  private AmazonS3 s3;
  private String scheme;

  public EmrFileSystemWrapper() {
    // Any failure to find or instantiate the EMR class, including its absence from the classpath,
    // falls back to S3A.
    try {
      Class cls = Class.forName("com.amazon.ws.emr.hadoop.fs.EmrFileSystem");
      fileSystem = (FileSystem) cls.newInstance();
    } catch (Exception e) {
      fileSystem = new S3AFileSystem();
    }
  }

  @Override
  public void initialize(URI name, Configuration conf) throws IOException {
    // Apart from its shutdown in close, this client is used only by mkdir to write marker objects.
    // Forced global bucket access lets it reach buckets outside the configured region.
    s3 = AmazonS3Client.builder()
      .withForceGlobalBucketAccessEnabled(true)
      .withCredentials(MichiganAWSCredentialProviderProxy.get(name, conf))
      .withRegion(AWSConnectionUtils.getRegion()).build();
    // Copying leaves the caller's Configuration unchanged, while the delegate is told through
    // fs.s3.customAWSCredentialsProvider to use the proxy's provider class.
    Configuration confCopy = new Configuration(conf);
    confCopy.set("fs.s3.customAWSCredentialsProvider", MichiganAWSCredentialProviderProxy.getClassCanonicalName(conf));
    // setConf comes before initialize, so the delegate already holds the copied settings when it
    // sets itself up.
    fileSystem.setConf(confCopy);
    fileSystem.initialize(name, confCopy);
    // getScheme returns this value, so it stays null until initialize has run.
    scheme = name.getScheme();
    super.initialize(name, confCopy);
    System.out.println("EmrFileSystemWrapper " + scheme);
  }

  public URI getUri() {
    return fileSystem.getUri();
  }

  public FSDataInputStream open(Path path, int bufferSize) throws IOException {
    return fileSystem.open(path, bufferSize);
  }

  public FSDataOutputStream create(Path path, FsPermission fsPermission, boolean overwrite, int bufferSize, short replication, long blockSize, Progressable progressable) throws IOException {
    return fileSystem.create(path, fsPermission, overwrite, bufferSize, replication, blockSize, progressable);
  }

  public FSDataOutputStream append(Path path, int bufferSize, Progressable progressable) throws IOException {
    return fileSystem.append(path, bufferSize, progressable);
  }

  public boolean rename(Path src, Path dst) throws IOException {
    return fileSystem.rename(src, dst);
  }

  public boolean delete(Path path, boolean recursive) throws IOException {
    try {
      // A missing path throws here; a file or directory (its contents when `recursive` is set) is
      // deleted by the delegate.
      getFileStatus(path);
      return fileSystem.delete(path, recursive);
    } catch (FileNotFoundException e) {
      // Missing paths are reported as not deleted.
      return false;
    }
  }

  public FileStatus[] listStatus(Path path) throws IOException {
    return fileSystem.listStatus(path);
  }

  public void setWorkingDirectory(Path path) {
    fileSystem.setWorkingDirectory(path);
  }

  public Path getWorkingDirectory() {
    return fileSystem.getWorkingDirectory();
  }

  /**
   * The bucket comes from the URI authority and the key from the path, so only absolute paths are
   * accepted. A relative path returns false without touching S3.
   */
  private boolean mkdir(Path path)  {
    if (!path.isAbsolute()) {
      return false;
    }

    // Write an empty "_$folder$" marker object for the directory.
    try {
      ObjectMetadata metadata = new ObjectMetadata();
      metadata.setContentLength(0L);
      URI uri = path.toUri();
      s3.putObject(new PutObjectRequest(uri.getAuthority(), uri.getPath().substring(1) + "_$folder$", new ByteArrayInputStream(new byte[0]), metadata));
      return true;
    } catch (Exception ex) {
      ex.printStackTrace();
    }
    return false;
  }

  @Override
  public boolean mkdirs(Path path, FsPermission fsPermission) throws IOException {
    // S3A creates directories itself. Any other delegate gets a marker object instead, and the
    // permission argument is not applied.
    if (fileSystem instanceof S3AFileSystem) {
      return fileSystem.mkdirs(path);
    } else {
      return mkdir(path);
    }
  }

  public FileStatus getFileStatus(Path path) throws IOException {
    return fileSystem.getFileStatus(path);
  }

  public String getScheme() { return this.scheme; }

  @Override
  public void close() throws IOException {
    // The nested finally blocks make the delegate close and the S3 shutdown run even when an
    // earlier step throws. s3 is null if initialize never ran.
    try {
      super.close();
    } finally {
      try {
        fileSystem.close();
      } finally {
        if (s3 != null) {
          s3.shutdown();
        }
      }
    }
  }
}
