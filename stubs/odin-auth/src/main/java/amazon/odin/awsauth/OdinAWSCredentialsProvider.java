package amazon.odin.awsauth;

import amazon.odin.httpquery.OdinMaterialRetriever;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.BasicAWSCredentials;

import java.util.Map;

/**
 * Stand-in for the internal Odin credentials provider (amazon.odin.awsauth): AWS credentials from an
 * Odin material set (principal = access key, credential = secret key), fetched on each call.
 */
public class OdinAWSCredentialsProvider implements AWSCredentialsProvider {
    private final String materialSet;

    public OdinAWSCredentialsProvider(String materialSet) {
        this.materialSet = materialSet;
    }

    @Override
    public AWSCredentials getCredentials() {
        Map.Entry<String, String> pair = new OdinMaterialRetriever().retrievePair(materialSet);
        return new BasicAWSCredentials(pair.getKey(), pair.getValue());
    }

    @Override
    public void refresh() {
    }
}
