/*
 * Counts CPU cores from sysfs and caches the result in a static with sentinel values; readCpuRange
 * parses a kernel range file, and the filter matches per-core directory names such as cpu0 but not
 * cpufreq.
 */
package X;

import java.io.BufferedReader;
import java.io.FileFilter;
import java.io.FileReader;
import java.io.IOException;

/** The number of CPU cores, read from /sys once (cachedCount: -2 not read yet, -1 unknown). */
public final class CpuCounter {
    public static volatile int cachedCount = -2;
    public static final FileFilter cpuFileFilter = file -> file.getName().matches("cpu[0-9]+");

    /** The cores in a range file such as "0-7" or "0"; -1 if it cannot be read. */
    public static int readCpuRange(String path) {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            String line = reader.readLine();
            line = line == null ? "" : line.trim();
            if (line.equals("0")) {
                return 1;
            }
            // For example "0-7" gives 7 + 1 = 8 cores; a range that does not start at 0, or a list
            // such as "0,2", gives -1.
            return line.matches("0-[0-9]+") ? Integer.parseInt(line.substring(2)) + 1 : -1;
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }
}
