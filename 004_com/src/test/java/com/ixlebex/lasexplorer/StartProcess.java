package com.ixlebex.lasexplorer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import com.sun.net.httpserver.HttpServer;

/**
 * Test support: runs one of the program's mains in its own JVM and working folder (the program
 * keeps its Derby database and settings.json there and quits with System.exit), with the test
 * class path and the display of the test (Xvfb under .ci/run). Also stands in for the Electron
 * front end: scripts the service pushes to 127.0.0.1:electronPort are collected.
 */
final class StartProcess {
	static final String SAMPLE_LAS = String.join("\n",
			"~VERSION INFORMATION",
			" VERS.   2.0 : CWLS LOG ASCII STANDARD - VERSION 2.0",
			" WRAP.   NO  : ONE LINE PER DEPTH STEP",
			"~WELL INFORMATION",
			" STRT.M        100.0 : START DEPTH",
			" STOP.M        101.0 : STOP DEPTH",
			" STEP.M          0.5 : STEP",
			" NULL.       -999.25 : NULL VALUE",
			" WELL.        TEST 1 : WELL",
			"~CURVE INFORMATION",
			" DEPT.M              : DEPTH",
			" GR  .GAPI           : GAMMA RAY",
			"~A",
			" 100.0  50.1",
			" 100.5  51.2",
			" 101.0  52.3", "");

	final Path dir;
	final Process process;
	final File log;

	private StartProcess(Path dir, Process process, File log) {
		this.dir = dir;
		this.process = process;
		this.log = log;
	}

	static StartProcess start(Path dir, String mainClass, String... args) throws IOException {
		File log = dir.resolve("process.log").toFile();
		String[] command = new String[4 + args.length];
		command[0] = Path.of(System.getProperty("java.home"), "bin", "java").toString();
		command[1] = "-cp";
		command[2] = System.getProperty("java.class.path");
		command[3] = mainClass;
		System.arraycopy(args, 0, command, 4, args.length);
		ProcessBuilder builder = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).redirectOutput(log);
		builder.environment().put("AWS_JAVA_V1_DISABLE_DEPRECATION_ANNOUNCEMENT", "true");
		return new StartProcess(dir, builder.start(), log);
	}

	/**
	 * Starts LASStoreService in the working folder (settings.json with the two ports is written
	 * there) and waits until its Find window answers.
	 */
	static StartProcess service(Path work, int servicePort, int electronPort, String... args) throws IOException, InterruptedException {
		Files.writeString(work.resolve("settings.json"), "{\"servicePort\":\"" + servicePort + "\",\"electronPort\":\"" + electronPort + "\"}");
		String[] all = new String[args.length + 1];
		all[0] = "-DlogToConsole";
		System.arraycopy(args, 0, all, 1, args.length);
		StartProcess service = start(work, "com.ixlebex.lasexplorer.LASStoreService", all);
		for (int i = 0; i < 120 && !String.valueOf(get("http://127.0.0.1:" + servicePort + "/find?cmd=getCleanSettings")).startsWith("200 {"); i++) {
			Thread.sleep(500);
		}
		return service;
	}

	String log() throws IOException {
		return log.exists() ? Files.readString(log.toPath()) : "";
	}

	void stop() throws InterruptedException {
		process.destroy();
		if (!process.waitFor(20, TimeUnit.SECONDS)) {
			process.destroyForcibly().waitFor();
		}
	}

	static int freePort() throws IOException {
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	/** GET; returns "status body" or null when nothing answers. */
	static String get(String url) {
		try {
			HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
			con.setConnectTimeout(2000);
			con.setReadTimeout(60000);
			int status = con.getResponseCode();
			java.io.InputStream in = status < 400 ? con.getInputStream() : con.getErrorStream();
			byte[] body = in == null ? new byte[0] : in.readAllBytes();
			return status + " " + new String(body, StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/** Stands in for the Electron window: collects the "fx" scripts POSTed to it. */
	static final class Electron implements AutoCloseable {
		final BlockingQueue<String> scripts = new LinkedBlockingQueue<>();
		final HttpServer server;

		Electron(int port) throws IOException {
			server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			server.createContext("/", exchange -> {
				String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
				for (String pair : body.split("&")) {
					if (pair.startsWith("fx=")) {
						scripts.add(URLDecoder.decode(pair.substring(3), StandardCharsets.UTF_8));
					}
				}
				exchange.sendResponseHeaders(200, 2);
				try (OutputStream out = exchange.getResponseBody()) {
					out.write("ok".getBytes(StandardCharsets.UTF_8));
				}
			});
			server.start();
		}

		/** The first script (pushed from now on or still unread) that matches, or null after the wait. */
		String await(Predicate<String> match, long seconds) throws InterruptedException {
			long end = System.currentTimeMillis() + seconds * 1000;
			while (System.currentTimeMillis() < end) {
				String script = scripts.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS);
				if (script != null && match.test(script)) {
					return script;
				}
			}
			return null;
		}

		@Override
		public void close() {
			server.stop(0);
		}
	}
}
