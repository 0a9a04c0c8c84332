package com.ixlebex.lasexplorer.ui.fileviewer.logview;

import com.ixlebex.lasexplorer.data.Database;
import com.ixlebex.lasexplorer.data.lasfile.LASFile;
import com.ixlebex.lasexplorer.ui.GUIBase;
import com.ixlebex.lasexplorer.ui.fileviewer.CallbackSaveFileCleanLite;
import com.ixlebex.lasexplorer.ui.fileviewer.WindowFileContent;

import java.awt.Component;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Diagnostic tools used by the LogViewPanel.
 */
public class LogViewPanelDiag {

    /** Debug class-level flag. */
    public static final boolean DEBUG_FLAG = false;
    /** Debug axes-level flag. */
    public static final boolean DEBUG_FLAG_AXES = false;
    /** Debug memory usage level flag. */
    public static final boolean DEBUG_FLAG_MEMORY = false;
    /** Debug printing-level flag. */
    public static final boolean DEBUG_FLAG_PRINT = false;
    /** Debug timing level flag. */
    public static final boolean DEBUG_FLAG_TIME = false;
    /** Debug clipped timing level flag. */
    public static final boolean DEBUG_FLAG_TIME_CLIPPED = false;
    /** Debug performance level flag. */
    public static final boolean DEBUG_FLAG_PERFORMANCE = false;
    /** Debug shape factory class-level flag. */
    public static final boolean DEBUG_FLAG_FACTORY = false;
    /** Debug compare two sets of logs class-level flag. */
    public static final boolean DEBUG_FLAG_COMPARE_LOGS = false;
    /** Debug LogViewEditableLite class-level flag. */
    public static final boolean DEBUG_FLAG_EDITABLELITE = false;
    /** Debug non-editable presentation flag. */
    public static final boolean DEBUG_FLAG_NONEDITABLE = false;
    /** Debug performance of a specific file. */
    public static final boolean DEBUG_FLAG_PERFORMANCE_FILE = true;
    /** Debug avoidance of out of memory error. */
    public static final boolean DEBUG_FLAG_OUTOFMEMORY_FILE = false;
    /** Debug multiple window flag. */
    public static final boolean DEBUG_FLAG_MULTI_FILE = false;
    /** Debug two file viewer opened flag. */
    public static final boolean DEBUG_FLAG_TWO_FILE = false;


    /**
     * Private Constructor to prevent instantiation.
     */
    private LogViewPanelDiag() {
    }

    /**
     * Formerly printed an elapsed duration; now does nothing.
     *
     * @param message
     * @param printEvenIfInfrequent
     * @param startTimePrevious
     */
    @Deprecated
    public static void printDuration(String message,
                                     boolean printEvenIfInfrequent,
                                     long startTimePrevious) {
    }

    /**
     * Placeholder for printing the size of the component; does nothing.
     *
     * @param message - Information message (e.g., component being evaluated).
     * @param component
     */
    public static void printComponentSize(String message, Component component) {
    }

    /**
     * Set app license to standard.
     */
    public static void setLogViewTestLicensing() {
        // Turns off the lite license and turns on clean and find, so the test window below opens
        // with that license mix. It changes license state through the static Database calls rather
        // than on any one window.
        Database.setLicenseEnabled("license.lite", false);
        Database.setLicenseEnabled("license.clean", true);
        Database.setLicenseEnabled("license.find", true);
    }

    /**
     * Open log view application with specific test file.
     *
     * @return - container
     * @throws FileNotFoundException - if file not found
     */
    public static GUIBase showLogViewTestLASFile() throws FileNotFoundException {
        // Builds the mnemonic and unit caches before any file in the list is read or shown.
        Database.buildMnemonicsUnitsCaches();
        // create the configuration for the file list and simulate opening files
        File dirLAS = new File("test/las");
        // These names are resolved under test/las, relative to the process working directory. Any
        // exception from create or readFile ends the method before a window is shown.
        List<String> sfileLASs  = new ArrayList<String>();
        sfileLASs.add("!COP_ET_AL_CHARD_15-28-81-6_PEX_HNGS_REPEAT_FINAL_Cert_1.las");
        sfileLASs.add("100113308120W400_1524_MD_COMBINED_MERGED.las");
        sfileLASs.add("11167580_Univ_Andrews_144_Mainpass_PEX_HRLA_HNGS_BHC_029PUP-GenericV12.las");
        sfileLASs.add("40597CnPUnivAndrews_152_SON.las");
        List<LASFile> fileLASs = new ArrayList<LASFile>();
        List<WindowFileContent.FileInfo> fileEditables = new ArrayList<WindowFileContent.FileInfo> ();
        for (String sfileLAS : sfileLASs) {
            LASFile fileLAS = LASFile.create(new File(dirLAS, sfileLAS));
            fileLAS.readFile();
            fileLASs.add(fileLAS);
            // Each file gets its own CallbackSaveFileCleanLite instance.
            fileEditables.add(new WindowFileContent.FileInfo(fileLAS, true, new CallbackSaveFileCleanLite(), true));
        }

        WindowFileContent.ShowViews showViews = WindowFileContent.ShowViews.CLEANED_SECTIONS_LOG;
        GUIBase guiBase;
        // All four files open together in one window in the CLEAN context, with cleaned sections
        // and log views.
        guiBase = WindowFileContent.showWindowEditable(WindowFileContent.TOpenContext.CLEAN, dirLAS, fileEditables, showViews);
        return guiBase;
    }
    /**
     * Retrieve the current JVM heap usage in MB.
     *
     * @return
     */
    public static String retrieveMemoryHeapSize() {
        // The profile is a snapshot taken when it is constructed. Call again for current figures.
        MemoryProfile mp = new MemoryProfile();
        return mp.toString();
    }

    /**
     * Internal class to represent memory usage profile.
     */
    public static class MemoryProfile {
        private String convertToUnits = "MB";
        /**
         * This is 1,048,576 bytes per MB. The unit label and factor are never reassigned, so the
         * label always matches the divisor.
         */
        private int convertToUnitsFactor = (1024*1024);
        public final long totalMemory;
        public final long freeMemory;
        public final long usedMemory;
        private int totalMemoryUnits;
        private int usedMemoryUnits;
        private int usedMemoryPcnt;

        public MemoryProfile() {
            // totalMemory is the heap the JVM has reserved so far, not its maximum. Because of
            // this, the percentage is relative to the current heap size.
            totalMemory = Runtime.getRuntime().totalMemory();
            freeMemory = Runtime.getRuntime().freeMemory();
            usedMemory = totalMemory - freeMemory;
            // Integer division truncates. For example, 1,572,864 bytes reports as 1 MB, not 2.
            totalMemoryUnits = (int) (totalMemory / convertToUnitsFactor);
            usedMemoryUnits = (int) (usedMemory / convertToUnitsFactor);
            // The 100.00 makes this a floating-point division, which is then rounded. For example,
            // 2,147,483,648 used of 3,221,225,472 gives 66.67, reported as 67.
            usedMemoryPcnt = (int) Math.round(((100.00 * usedMemory) / (double) totalMemory));
        }

        /**
         * Both limits are strict. At 4096 MB total and 83% used this returns true. At exactly 80%
         * used, or at 3000 MB total, it returns false.
         */
        public boolean isApproachingLASWorxDefaultLimits() {
            // large heap (over 3000 MB) that is more than 80% used
            if (getTotalMemoryUnits() > (3000) &&
                    getUsedMemoryPcnt() > 80) {
                return true;
            }
            return false;
        }

        public long getTotalMemoryUnits() {
            return totalMemoryUnits;
        }

        public int getUsedMemoryPcnt() {
            return usedMemoryPcnt;
        }

        public long getUsedMemoryUnits() {
            return usedMemoryUnits;
        }

        @Override
        public String toString() {
            // Example output: "Total=4096/Used=3400 MB (83%)".
            return String.format("Total=%d/Used=%d %s (%d%%)",
                    totalMemoryUnits, usedMemoryUnits, convertToUnits, usedMemoryPcnt);
        }

    }
}
