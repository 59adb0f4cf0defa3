/*
 * Provides linear searches for the first index of a value in primitive and object arrays, plus an
 * order-insensitive comparison of two device lists. Each search overload walks from index 0 and
 * returns the first matching position, or -1 for a null array, an empty array or no match. isEqual
 * pairs each device of the first list with the second-list device that has the same type-specific
 * address, and it requires each such pair to be equal.
 */
package com.mivino.applibrary.util;

import com.mivino.applibrary.api.entities.topology.ConfigDevice;
import com.mivino.applibrary.api.entities.topology.Device;
import com.mivino.applibrary.api.entities.topology.EthDevice;
import com.mivino.applibrary.api.entities.topology.FriendlyInfo;
import com.mivino.applibrary.api.entities.topology.MeshDevice;
import com.mivino.applibrary.api.entities.topology.StaDevice;

import java.util.List;

public class ArrayUtilities {

    /**
     * Returns the index of the first matching element; for example, searching {false, true, true}
     * for true gives 1.
     */
    public static int getIndexOfElement(final boolean[] array,
                                        final boolean arrayElement) {
        if (array != null) {
            for (int arrayItemIndex = 0; arrayItemIndex < array.length; arrayItemIndex++) {
                if (array[arrayItemIndex] == arrayElement) {
                    return arrayItemIndex;
                }
            }
        }
        return -1;
    }

    public static int getIndexOfElement(final byte[] array,
                                        final byte arrayElement) {
        if (array != null) {
            for (int arrayItemIndex = 0; arrayItemIndex < array.length; arrayItemIndex++) {
                if (array[arrayItemIndex] == arrayElement) {
                    return arrayItemIndex;
                }
            }
        }
        return -1;
    }

    /**
     * The comparison uses ==, so searching for NaN always returns -1, and 0.0 matches -0.0.
     */
    public static int getIndexOfElement(final double[] array,
                                        final double arrayElement) {
        if (array != null) {
            for (int arrayItemIndex = 0; arrayItemIndex < array.length; arrayItemIndex++) {
                if (array[arrayItemIndex] == arrayElement) {
                    return arrayItemIndex;
                }
            }
        }
        return -1;
    }

    /**
     * As with doubles, == means NaN never matches, and positive and negative zero match each
     * other.
     */
    public static int getIndexOfElement(final float[] array,
                                        final float arrayElement) {
        if (array != null) {
            for (int arrayItemIndex = 0; arrayItemIndex < array.length; arrayItemIndex++) {
                if (array[arrayItemIndex] == arrayElement) {
                    return arrayItemIndex;
                }
            }
        }
        return -1;
    }

    public static int getIndexOfElement(final int[] array,
                                        final int arrayElement) {
        if (array != null) {
            for (int arrayItemIndex = 0; arrayItemIndex < array.length; arrayItemIndex++) {
                if (array[arrayItemIndex] == arrayElement) {
                    return arrayItemIndex;
                }
            }
        }
        return -1;
    }

    public static int getIndexOfElement(final long[] array,
                                        final long arrayElement) {
        if (array != null) {
            for (int arrayItemIndex = 0; arrayItemIndex < array.length; arrayItemIndex++) {
                if (array[arrayItemIndex] == arrayElement) {
                    return arrayItemIndex;
                }
            }
        }
        return -1;
    }

    /**
     * Matches by reference identity (==), not equals(), so an equal but distinct object gives -1.
     * A null arrayElement finds the first null slot.
     */
    public static int getIndexOfElement(final Object[] array,
                                        final Object arrayElement) {
        if (array != null) {
            for (int arrayItemIndex = 0; arrayItemIndex < array.length; arrayItemIndex++) {
                if (array[arrayItemIndex] == arrayElement) {
                    return arrayItemIndex;
                }
            }
        }
        return -1;
    }

    public static int getIndexOfElement(final short[] array,
                                        final short arrayElement) {
        if (array != null) {
            for (int arrayItemIndex = 0; arrayItemIndex < array.length; arrayItemIndex++) {
                if (array[arrayItemIndex] == arrayElement) {
                    return arrayItemIndex;
                }
            }
        }
        return -1;
    }
    /**
     * Treats the lists as equal when they have the same size and every device in the first list
     * has a partner in the second with the same address for which equals() is true; order is
     * ignored. Two empty lists are equal, and a null list throws from size().
     */
    public static boolean isEqual(final List<Device> firstDevices,
                                  final List<Device> secondDevices) {
        // Lists of different sizes cannot pair up one to one, so the method returns before any
        // matching.
        if (firstDevices.size() != secondDevices.size()) {
            return false;
        } else {
            for (final Device firstDevice : firstDevices) {
                // This final local is assigned exactly once. Each break out of find_match follows
                // an assignment, and falling out of the inner loop reaches the false assignment
                // below.
                final boolean isItemFound;
                find_match: {
                    for (final Device secondDevice : secondDevices) {
                        // The first device with the same address decides the match
                        if (firstDevice.getType().equals("sta")) {
                            if (secondDevice instanceof StaDevice
                                    && ((StaDevice) secondDevice).getMac()
                                    .equals(((StaDevice) firstDevice).getMac())) {
                                // Example: both lists hold one "sta" device with the same MAC. The
                                // keys match here and equals() decides; if it returns false, the
                                // whole comparison returns false.
                                isItemFound = secondDevice.equals(firstDevice);
                                break find_match;
                            }
                        } else if (firstDevice.getType().equals("hostinfo")) {
                            if (secondDevice instanceof FriendlyInfo
                                    && ((FriendlyInfo) secondDevice).getMac()
                                    .equals(((FriendlyInfo) firstDevice).getMac())) {
                                isItemFound = secondDevice.equals(firstDevice);
                                break find_match;
                            }
                        } else if (firstDevice.getType().equals("mesh")) {
                            if (secondDevice instanceof MeshDevice
                                    && ((MeshDevice) secondDevice).getMac()
                                    .equals(((MeshDevice) firstDevice).getMac())) {
                                isItemFound = secondDevice.equals(firstDevice);
                                break find_match;
                            }
                        } else if (firstDevice.getType().equals("eth")) {
                            if (secondDevice instanceof EthDevice
                                    && ((EthDevice) secondDevice).getMac()
                                    .equals(((EthDevice) firstDevice).getMac())) {
                                isItemFound = secondDevice.equals(firstDevice);
                                break find_match;
                            }
                        } else if (firstDevice.getType().equals("config")) {
                            // Config devices are keyed by getOwnaddr() instead of a MAC.
                            if (secondDevice instanceof ConfigDevice
                                    && ((ConfigDevice) secondDevice).getOwnaddr()
                                    .equals(((ConfigDevice) firstDevice).getOwnaddr())) {
                                isItemFound = secondDevice.equals(firstDevice);
                                break find_match;
                            }
                        }
                    }
                    // Reached when no second-list device has the same type and key, or when the
                    // type is none of the five handled strings; either way the lists are unequal.
                    isItemFound = false;
                }
                if (!isItemFound) {
                    return false;
                }
            }
            return true;
        }
    }
}
