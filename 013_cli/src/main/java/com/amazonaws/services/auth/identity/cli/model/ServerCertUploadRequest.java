/*
 * Collects the options for iam-servercertupload: the required certificate body file, private key
 * file and certificate name, an optional chain file and path, and a verbose flag. args4j turns
 * file arguments into File objects and a bare -v into true. This class holds only File references
 * and reads no file contents.
 */
package com.amazonaws.services.auth.identity.cli.model;

import java.io.File;

import org.kohsuke.args4j.Option;

/**
 * Container class for iam-servercertupload cmd params
 * 
 */
public class ServerCertUploadRequest extends CLIRequest {

    private static final String NAME        = "iam-servercertupload";
    private static final String DESCRIPTION = "Uploads a new server certificate under your account.";

    /**
     * args4j builds the File from the argument text, so whether the path exists is not known until
     * the file is opened.
     */
    @Option(name = "-b", usage = "the pem encoded public key certificate file", required = true, metaVar = "CERTBODYFILE")
    private File                certBodyFile_;

    /**
     * Optional; null when -c is omitted.
     */
    @Option(name = "-c", usage = "the pem encoded certificate chain file", metaVar = "CERTCHAINFILE")
    private File                certChainFile_;

    /**
     * Required along with -b and -s; parsing fails if any of the three is missing.
     */
    @Option(name = "-k", usage = "the pem encoded private key file", required = true, metaVar = "PRIVATEKEYFILE")
    private File                privateKeyFile_;

    /**
     * Stays null without -p; this class sets no value for the / default named in the usage text.
     */
    @Option(name = "-p", usage = "the path of the server certificate, defaults to /", metaVar = "PATH")
    private String              path_;

    @Option(name = "-s", usage = "the name of the server certificate", required = true, metaVar = "SERVERCERTNAME")
    private String              scName_;

    /**
     * A boolean option takes no value: its presence alone sets true, and otherwise it stays false.
     */
    @Option(name = "-v", usage = "print out the newly created server certificate's arn and guid", metaVar = "VERBOSE")
    private boolean             isVerbose_;

    /**
     * @return the file that contains the server certificate body
     */
    public File getCertificateBodyFile() {
        return certBodyFile_;
    }

    /**
     * @return the file that contains the server certificate chain
     */
    public File getCertificateChainFile() {
        return certChainFile_;
    }

    /**
     * @return The file that contains the server certificate private key
     */
    public File getPrivateKeyFile() {
        return privateKeyFile_;
    }

    /**
     * @return server certification path
     */
    public String getPath() {
        return path_;
    }

    /**
     * @return server certification name
     */
    public String getServerCertificateName() {
        return scName_;
    }

    /**
     * @return whether to print the generated cert's metadata info
     */
    public boolean isVerbose() {
        return isVerbose_;
    }

    @Override
    public String getDescription() {
        return DESCRIPTION;
    }

    @Override
    public String getRequestName() {
        return NAME;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();

        // The File fields print as their path strings through File.toString, and an unset chain
        // file prints as null.
        sb.append("ServerCertUploadRequest [")
          .append("scName_=").append(scName_)
          .append(", path_=").append(path_)
          .append(", certBodyFile_=").append(certBodyFile_)
          .append(", certChainFile_=").append(certChainFile_)
          .append(", privateKeyFile_=").append(privateKeyFile_)
          .append(", super.toString()=").append(super.toString()).append("]");
        return sb.toString();
    }
}
