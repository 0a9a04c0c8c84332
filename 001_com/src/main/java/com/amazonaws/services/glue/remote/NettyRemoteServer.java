/*
 * Holds a public static port number, 9998, for the remote server.
 */
package com.amazonaws.services.glue.remote;

public class NettyRemoteServer {

    public static Integer SERVER_PORT = 9998;

}
