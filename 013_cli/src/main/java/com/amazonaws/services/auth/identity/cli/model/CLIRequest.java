package com.amazonaws.services.auth.identity.cli.model;

import org.kohsuke.args4j.Option;

/**
 * Represents a request to the command line interface.
 */
public abstract class CLIRequest {
   
   protected static final String UTF_8 = "UTF-8";
   /**
    * args4j sets these option fields by reflection while parsing, so they are not final. Boolean
    * options are flags that take no value and become true only when present.
    */
   @Option(name = "-d", aliases = {"--debug"},
         usage = "enable debug logging")
   private boolean isDebug_;

   /**
    * This stays null when the option is not given, and the getter then returns null.
    */
   @Option(name = "--aws-credential-file",
         usage = "path to the file containing your AWS credentials",
         metaVar = "CREDENTIALFILE")
   private String awsCredentialFile_= null;
   
   @Option(name = "--url",
         usage = "endpoint URL to be used when making the service call",
         metaVar = "SERVICEENDPOINT")
   private String endpointURL_ = null;
   
   @Option(name = "--client-config-file",
         usage = "path to the file containing client configurations",
         metaVar = "CLIENTCONFIGFILE")
    private String clientConfigFile_= null;

   /**
    * Every command accepts -h because the flag is declared in this base class.
    */
   @Option(name = "-h",
         usage = "print out this message")
   private boolean isHelp_ = false;
   
   /**
    * @return true if the program is set to debug mode.
    */
   public boolean isDebug() {
      return isDebug_;
   }
   
   /**
    * @return true if the request is for help
    */
   public boolean isHelp() {
      return isHelp_;
   }
      
   /**
    * @return the credential file for this request
    */
   public String getAwsCredentialFile() {
      return awsCredentialFile_;
   }

   /**
    * @return the ENDPOINT URL for this request
    */
   public String getEndpointURL() {
      return endpointURL_;
   }
   
   /**
    * @return the clientConfigFile for this request
    */
   public String getClientConfigFile() {
      return clientConfigFile_;
   }
   
   /**
    * @return the request name
    */
   public abstract String getRequestName();
   
   /**
    * @return the description of the current request
    */
   public abstract String getDescription();

   /**
    * Subclasses embed this string in their own toString output.
    */
   @Override
   public String toString() {
      StringBuilder builder = new StringBuilder();
      builder.append("CLIRequest [isDebug_=");
      builder.append(isDebug_);
      builder.append(", isHelp_=");
      builder.append(isHelp_);
      builder.append(", awsCredentialFile_=");
      builder.append(awsCredentialFile_);
      builder.append(", endpointURL_=");
      builder.append(endpointURL_);
      builder.append(", clientConfigFile_=");
      builder.append(clientConfigFile_);
      builder.append("]");
      return builder.toString();
   }
}
