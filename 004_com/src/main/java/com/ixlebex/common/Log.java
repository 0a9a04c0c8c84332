package com.ixlebex.common;

import com.ixlebex.lasexplorer.LASExplorer;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;

import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.List;
import java.util.Properties;

public class Log
{
  /**
   * Created eagerly when the class loads; the private constructor keeps this the only instance.
   */
  private static Log instance = new Log();
  
  // newline for the OS
  private static final String NEW_LINE = System.getProperty("line.separator");
  
  /** The performance log to write the LAS file performance values to.. */
  private BufferedWriter log;
  
  /** Formats the date/time in MMdd-HHmm-ss format. */
  private static DateFormat dateTimeFormatter = new SimpleDateFormat("MMdd-HHmm-ss");

  /**
   * Returns the current date/time formatted with the shared formatter
   * @return the formatted current date/time
   */
  private static String formatNow()
  {
    synchronized (dateTimeFormatter)
    {
      return dateTimeFormatter.format(new Date());
    }
  }
  
  /**
   * Shared by all callers, so overlapping start/mark sequences overwrite each other's timestamps.
   */
  private static long performanceStart;            // the time that the it started
  private static long performanceMark;             // the time since the last mark

  /**
   * Method to print something to the console.
   * @param message The message to be printed.
   */
  public static void print(String message)
  {
    StringBuilder buffer = new StringBuilder();
    // The prefix has no milliseconds field; 14:05:07.042 on 3 March prints as "0303-1405-07".
    buffer.append(formatNow()).append(": ");
    buffer.append(message);

    System.out.println(buffer.toString());
    System.out.flush();
  }


  /**
   * Method to print an error.
   * @param message The message to be printed.
   */
  public static void printError(String message)
  {
    StringBuilder buffer = new StringBuilder();
    buffer.append(formatNow()).append(": ");
    buffer.append(message);

    System.err.println(buffer.toString());
    System.err.flush();
  }
  
  /**
   * Print the stack trace/error report of the throwable/exception.
   * @param t The throwable error/exception to report.
   */
  public static void printError(Throwable t)
  {
    // An empty message is treated like a missing one, so only the class name is printed and no
    // empty brackets.
    String exceptionMessage = t.getMessage();

    // some exceptions have no message, don't print anything in those cases
    // the type of the exception should say what went wrong
    exceptionMessage = (exceptionMessage == null || "".equals(exceptionMessage)) ?
                       null : exceptionMessage;
    
    // print the stack trace to the standard error output stream
    System.err.println("-----------------");
    System.err.print(formatNow() + ": EXCEPTION " + t.getClass().getName());

    if (exceptionMessage != null)
        System.err.print("[" + exceptionMessage + "]");
    System.err.println();
    
    t.printStackTrace(System.err);
    System.err.println("-----------------");

    // flush the buffer to update the console
    System.err.flush();
  }
  
  /** 
   * Fetches the only unique instance of the log.
   * @return The only unique instance of the log.
   */
  public static Log singleton()
  {
    return instance;
  }
  
  /**
   * Method to start the performance measurement of the point cloud.
   * @param label The label/message of the time starting.
   */
  public static void measurePerformanceStart(final String label)
  {
    // Start and mark check the same flag; if it becomes true after start was skipped, the start
    // time is still 0 and the deltas count from the epoch.
    if (!LASExplorer.logPerformance)
        return;
    
    Runtime runtime = Runtime.getRuntime();
    // This line reports totalMemory, while the mark lines report freeMemory, so the two "Memory"
    // figures are not the same measure.
    long availMemory = runtime.totalMemory();
    long maxMemory = runtime.maxMemory();
    StringBuilder buffer = new StringBuilder();
    buffer.append(formatNow());
    buffer.append(" - Memory " + availMemory + " of " + maxMemory + ": ");
    buffer.append(label);
    System.out.println();
    System.out.println(buffer.toString());
    System.out.flush();
    
    // set the performance start value
    performanceStart = System.currentTimeMillis();
    performanceMark = System.currentTimeMillis();
  }

  /**
   * Method to mark a step in the performance measurement of the point cloud.
   * @param label The label/message of the time starting.
   */
  public static void measurePerformanceMark(final String label)
  {
    if (!LASExplorer.logPerformance)
        return;
    
    Runtime runtime = Runtime.getRuntime();
    long freeMemory = runtime.freeMemory();
    long maxMemory = runtime.maxMemory();
    long startTimeDelta = System.currentTimeMillis() - performanceStart;
    // Both deltas are in milliseconds: with start at 1000, the last mark at 1500 and now at 1800
    // the line shows "(+300, 800)".
    long markTimeDelta = System.currentTimeMillis() - performanceMark;
    StringBuilder buffer = new StringBuilder();
    buffer.append(formatNow());
    buffer.append(" (+" + markTimeDelta + ", " + startTimeDelta + ")");
    buffer.append(" - Memory " + freeMemory + " of " + maxMemory+ ": ");
    buffer.append(label);
    System.out.println(buffer.toString());
    System.out.flush();
    
    // set the performance-mark time
    performanceMark = System.currentTimeMillis();
  }

  
  /**
   * Builds a performance log on the LAS WORX environment, system, and JVM the
   * application is running on.
   */
  public void open(boolean logPerformance)
  {
    // get the system parameters
    Runtime runtime = Runtime.getRuntime();
    long availMemory = runtime.totalMemory();
    long maxMemory = runtime.maxMemory();
    
    // In a headless JVM getDefaultScreenDevice throws HeadlessException, which this method does
    // not catch.
    GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
    GraphicsDevice gd = ge.getDefaultScreenDevice();
    // These static fields are assigned only here, so they hold the default screen's display mode
    // only after open has run.
    LASExplorer.SCREEN_WIDTH = gd.getDisplayMode().getWidth();
    LASExplorer.SCREEN_HEIGHT = gd.getDisplayMode().getHeight();
    LASExplorer.SCREEN_RESOLUTION = Toolkit.getDefaultToolkit().getScreenResolution();
    
    // print the information to the console
    System.out.println(String.format("LAS WORX version: %s", "26.03.30"));
    System.out.println(String.format("LAS WORX file scanner: %s", LASFile.getScannerClass().getName()));
    System.out.println(String.format("System available memory: %d bytes, maximum memory: %d bytes", availMemory, maxMemory));
    System.out.println(String.format("System screen display: %d x %d (W x H pixels), resolution: %d dpi", 
                                      LASExplorer.SCREEN_WIDTH, LASExplorer.SCREEN_HEIGHT, LASExplorer.SCREEN_RESOLUTION));

    // print out the environment the application is running on
    System.out.println("Running Java:");
    System.out.println(String.format("  java.vm.specification.vendor: %s", System.getProperty("java.vm.specification.vendor")));
    System.out.println(String.format("  java.vm.name: %s", System.getProperty("java.vm.name")));
    System.out.println(String.format("  java.vm.specification.version: %s", System.getProperty("java.vm.specification.version")));
    System.out.println(String.format("  java.vm.version: %s", System.getProperty("java.vm.version")));
    System.out.println(String.format("  sun.arch.data.model: %s", System.getProperty("sun.arch.data.model")));

    // find the maximum display dimensions in case there are multiple screens
    final GraphicsEnvironment graphicsEnv = GraphicsEnvironment.getLocalGraphicsEnvironment();
    // This is the area usable by a window on the default screen, so it can be smaller than the
    // display mode printed above.
    Rectangle display = graphicsEnv.getMaximumWindowBounds();
    System.out.println(String.format("Graphics window display: %d x %d (W x H pixels), resolution: %d dpi", 
                                      display.width, display.height, LASExplorer.SCREEN_RESOLUTION));

    System.out.println(String.format("Java version: %s %s-bit [%s]",
                                     System.getProperty("java.runtime.version"),
                                     System.getProperty("sun.arch.data.model"),
                                     System.getProperty("java.home")));
    System.out.println(String.format("Application Version: %s", "26.03.30"));
    System.out.println();
    
    // only log detailed performance if it's selected
    if (!logPerformance)
        return;
    
    // When logPerformance is false, the method returns above and log stays null, and both write
    // methods then return without writing.
    try
    {
      // The name is relative, so the file lands in the working directory, and FileWriter truncates
      // any earlier log there.
      log = new BufferedWriter(new FileWriter("LAS WORX Performance.csv"));
      log.write("Java Environment Configuration:");
      log.write(NEW_LINE);

      // these are the values that will be logged from the system properties
      String[] importantPropertyNames = new String[] {"java.runtime.version",
                                                      "java.vm.name",
                                                      "os.arch",
                                                      "os.name",
                                                      "os.version",
                                                      "sun.management.compiler"};
      
      List<String> propertyList = new ArrayList<String>();
      Properties systemProperties = System.getProperties();
      Enumeration<?> keys = systemProperties.keys();
      while (keys.hasMoreElements())
      {
        String key = (String) keys.nextElement();
        String[] names = importantPropertyNames;
        int length = names.length;
        for (int i = 0; i < length; i++)
        {
          String important = names[i];
          // Matching ignores case, and a property that is not set simply produces no line.
          if (important.equalsIgnoreCase(key))
          {
            String value = (String) systemProperties.get(key);
            propertyList.add("    " + key + ": " + value);
          }
        }
      }
      // Sorting fixes the line order, since Properties enumerates its keys in hash order.
      Collections.sort(propertyList);
      for (String property : propertyList)
      {
        log.write(property);
        log.write(NEW_LINE);
      }

      // write the environment's memory configuration properties
      log.write("    Available Memory = " + runtime.maxMemory() + " bytes");
      log.write(NEW_LINE);
      log.write("    Total Memory = " + runtime.totalMemory() + " bytes");
      log.write(NEW_LINE);
      log.write("    Free Memory = " + runtime.freeMemory() + " bytes");
      log.write(NEW_LINE);
      log.write(NEW_LINE);
      // Each row written later must supply these seven comma-separated fields in this order.
      log.write("Computer, File Size (M), Read (ms), Display (ms), File Memory (bytes), Free Memory (bytes), Filename");
      log.write(NEW_LINE);
      log.flush();
    }
    catch (IOException e)
    {
      // If a write fails after the writer was created, log stays non-null and later stat rows
      // still go to the partly written file.
      e.printStackTrace(System.err);
    }
  }

  /** Close the LAS WORX performance log. */
  public void close()
  {
    try
    {
      // log is not cleared, so a write after close hits the closed stream and its IOException is
      // printed by the write methods.
      if (log != null)
          log.close();
    }
    catch (Exception ignore) { }
  }

  /**
   * Write the file load stats to the log.
   * @param file The LAS file to measure.
   * @param timeFileRead The time to load/open the file.
   * @param memoryUsedBeforeRead The amount of memory used before the file load.
   */
  public void writeFileReadStats(File file, long timeFileRead, long memoryUsedBeforeRead)
  {
    if (log == null)
        return;
    
    Runtime runtime = Runtime.getRuntime();
    
    try
    {
      // The leading separator leaves the Computer column empty.
      log.write(", ");                                   // computer name or processor
      
      // print the file size, time to read, time to display, then memory used and free
      long fileSize = file.length();
      log.write(Long.toString(fileSize));
      log.write(", ");
      log.write(Long.toString(timeFileRead));
      log.write(", ");
      // Two separators in a row leave the Display column empty, keeping the columns aligned with
      // the header.
      log.write(", ");
      
      // calculate the heap memory used by the file read, Don't use free memory because
      // the GC() might run between readings and give unrealistic values
      long memoryUsedAfterRead = runtime.totalMemory() - runtime.freeMemory();
      // The difference is negative when a collection ran between the readings; with 200 MB used
      // before and 350 MB after it is 150 MB.
      long fileMemory = memoryUsedAfterRead - memoryUsedBeforeRead;
      log.write(Long.toString(fileMemory));
      log.write(", ");
      log.write(Long.toString(runtime.freeMemory()));
      
      // print the filename, then a newline
      log.write(", ");
      log.write("\"" + file.getPath().replace("\"", "\"\"") + "\"");
      log.write(NEW_LINE);
      log.flush();
    }
    catch (Exception e)
    {
      e.printStackTrace(System.err);
    }
  }

  /**
   * Write the file load stats to the log.
   * @param file The LAS file to measure.
   * @param timeFileRead The time to load/open the file.
   * @param timeFileDisplayed The time to display the file.
   * @param memoryUsedBeforeRead The amount of memory used before the file load.
   */
  public void writeFileReadDisplayStats(File file, long timeFileRead, long timeFileDisplayed, long memoryUsedBeforeRead)
  {
    if (log == null)
        return;
    
    Runtime runtime = Runtime.getRuntime();
    
    try
    {
      log.write(", ");                                   // computer name or processor
      
      // print the file size, time to read, time to display, then memory used and free
      long fileSize = file.length();
      log.write(Long.toString(fileSize));
      log.write(", ");
      log.write(Long.toString(timeFileRead));
      log.write(", ");
      log.write(Long.toString(timeFileDisplayed));
      log.write(", ");

      // calculate the heap memory used by the file read, Don't use free memory because
      // the GC() might run between readings and give unrealistic values
      long memoryUsedAfterRead = runtime.totalMemory() - runtime.freeMemory();
      long fileMemory = memoryUsedAfterRead - memoryUsedBeforeRead;
      log.write(Long.toString(fileMemory));
      log.write(", ");
      log.write(Long.toString(runtime.freeMemory()));
      
      // print the filename, then a newline
      log.write(", ");
      log.write("\"" + file.getPath().replace("\"", "\"\"") + "\"");
      log.write(NEW_LINE);
      log.flush();
    }
    catch (Exception e)
    {
      e.printStackTrace(System.err);
    }
  }

  /**
   * An enforced singleton pattern for the Log.
   */
  private Log() { }
}
