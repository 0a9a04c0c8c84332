/*
 * Holds JDBC connection settings as an immutable Lombok value made through a builder. Fields
 * marked @NonNull make the build fail with a NullPointerException when they are null.
 */
package com.amazonaws.services.glue.jdbc;

import java.util.List;

import lombok.Builder;
import lombok.NonNull;
import lombok.ToString;
import lombok.Value;
import lombok.experimental.NonFinal;

@Value
@Builder
@ToString(exclude = {"userName", "password"})
public class JDBCConfiguration {
    @NonNull
    private String url;
    @NonNull
    private String hostname;
    @NonNull
    private Integer port;
    // The user name and password are left out of toString so that printed settings carry no
    // credentials.
    @NonNull
    private String userName;
    @NonNull
    private String password;
    @NonNull
    private String databaseVendor;
    // The databaseVersion and enforceSSL fields are optional and may be null.
    private String databaseVersion;
    @NonNull
    private String connectionName;
    // The @NonFinal marker drops the final modifier that @Value would add, and no setters are
    // generated.
    @NonFinal
    private String path;
    @NonFinal
    private String subnetId;
    @NonFinal
    private String availabilityZone;
    @NonFinal
    private List<String> securityGroups;
    private String enforceSSL;
}
