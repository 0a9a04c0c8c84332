/*
 * Turns an argument array into a populated request. getRequest creates the given CLIRequest
 * subclass by reflection, lets args4j bind its @Option fields, and calls printHelp when -h appears
 * or parsing fails. printHelp logs the description, the command name and the option usage as
 * errors.
 */
package com.amazonaws.services.auth.identity.cli.model;

import com.amazonaws.services.auth.identity.cli.common.Utils;

import java.io.StringWriter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.kohsuke.args4j.CmdLineException;
import org.kohsuke.args4j.CmdLineParser;

/**
 * Factory class for CLIRequest
 * 
 */
public class RequestFactory {

    private static final Log LOG = LogFactory.getLog(RequestFactory.class);

    /**
     * Get the specified request object for a request from cmdline arguments
     * 
     * @param clazz
     *            - the request class
     * @param args
     *            - the cmdline arguments
     * @return A fully parsed request object
     */
    public static CLIRequest getRequest(Class<? extends CLIRequest> clazz, String[] args) {
        CLIRequest request = null;
        try {
            // Needs a public no-argument constructor on the subclass; a failure here is passed to
            // Utils.exit with status 1.
            request = clazz.newInstance();
        } catch (InstantiationException e) {
            Utils.exit(1, e.getMessage(), e);
        } catch (IllegalAccessException e) {
            Utils.exit(1, e.getMessage(), e);
        }

        CmdLineParser parser = new CmdLineParser(request);
        // This scan runs before parsing, so -h shows help even when required options are missing,
        // which would otherwise make parseArgument throw first.
        for (String arg : args) {
            if (arg.equals("-h")) {
                printHelp(request, parser);
                Utils.exit(1, null, null);
            }
        }

        try {
            // An unknown option, a missing required option or a value that cannot be converted
            // raises CmdLineException.
            parser.parseArgument(args);
        } catch (CmdLineException e) {
            LOG.error(e.getMessage());
            printHelp(request, parser);
            Utils.exit(1, null, null);
        }
        return request;
    }

    private static void printHelp(CLIRequest request, CmdLineParser parser) {
        StringWriter sw = new StringWriter();

        LOG.error(request.getDescription());
        LOG.error(request.getRequestName() + " [options...] arguments...");
        // Usage lines are gathered in a StringWriter so the whole listing is logged as one
        // message.
        parser.printUsage(sw, null);
        LOG.error(sw.getBuffer().toString());
    }
}
