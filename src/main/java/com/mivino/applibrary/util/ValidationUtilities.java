package com.mivino.applibrary.util;

import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.CheckForNull;

/**
 * Various helper methods for data validation.
 */
public class ValidationUtilities {
    public static boolean isEmailValid(String email) {
        Pattern pattern = null;
        Matcher matcher = null;
        pattern = Pattern.compile("^[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+(?:\\.[a-zA-Z0-9!#$%&'*+/=?^_`{|}~-]+)*@(?:[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?\\.)+[a-zA-Z0-9](?:[a-zA-Z0-9-]*[a-zA-Z0-9])?$");
        matcher = pattern.matcher(email);

        if (!matcher.matches()) {
            return false;
        }

        return true;
    }

    public static boolean isAscii(String value) {
        Pattern pattern = null;
        Matcher matcher = null;
        pattern = Pattern.compile("^[\\u0000-\\u007F]*$");
        matcher = pattern.matcher(value);

        if (!matcher.matches()) {
            return false;
        }

        return true;
    }

    public static boolean isSpecialAscii(String value) {
        Pattern pattern = null;
        Matcher matcher = null;
        pattern = Pattern.compile("^[\\u0020-\\u007F]*$");
        matcher = pattern.matcher(value);

        if (!matcher.matches()) {
            return false;
        }

        return true;
    }

    public static boolean isAlphaNumeric(String value) {
        Pattern pattern = null;
        Matcher matcher = null;

        pattern = Pattern.compile("^[a-zA-Z0-9]*$");
        matcher = pattern.matcher(value);

        if (!matcher.matches()) {
            return false;
        }

        return true;
    }

    public static boolean isValidForAdditionalLanguages(String value) {
        Pattern pattern = null;
        Matcher matcher = null;

        pattern = Pattern.compile("^[a-zA-ZÀ-Ÿ]+[a-zA-ZÀ-Ÿ '-]*$");
        matcher = pattern.matcher(value);

        if (!matcher.matches()) {
            return false;
        }

        return true;
    }

    public static boolean isAcceptedRegex(String value) {
        Pattern pattern = null;
        Matcher matcher = null;
        pattern = Pattern.compile("^[a-zA-ZÀ-Ÿ]+[a-zA-ZÀ-Ÿ '-]*$");
        matcher = pattern.matcher(value);

        if (!matcher.matches()) {
            return false;
        }

        return true;
    }

    public static boolean isAlphaNumericLimited(String value) {
        Pattern pattern = null;
        Matcher matcher = null;

        pattern = Pattern.compile("^[a-fA-F0-9]*$");
        matcher = pattern.matcher(value);

        if (!matcher.matches()) {
            return false;
        }

        return true;
    }

    public static boolean isPlainText(String value) {
        Pattern pattern = null;
        Matcher matcher = null;

        pattern = Pattern.compile("^[a-zA-ZsçÇöÖşŞıİğĞüÜ]+$");
        matcher = pattern.matcher(value);

        if (!matcher.matches()) {
            return false;
        }

        return true;
    }

    /**
     * Check whether any element of given array argument is null.
     *
     * @param  name Name of the argument.
     * @param  iterable Argument.
     * @throws IllegalArgumentException If any element of given argument is null.
     */
    public static void checkArgumentDoesNotHaveNullElement(String name, Object[] iterable) {
        if (hasNullElement(iterable)) {
            throw new IllegalArgumentException("'" + name + "' should have at least one non null element.");
        }
    }

    /**
     * Check whether given argument is null or not.
     *
     * @param  name Name of the argument.
     * @param  object Argument.
     * @throws IllegalArgumentException If given argument object is null.
     */
    public static void checkArgumentNotNull(String name, Object object) {
        if (isNull(object)) {
            throw new IllegalArgumentException("'" + name + "' should not be null.");
        }
    }

    /**
     * Check whether given collection argument is null or empty, and throw {@link IllegalArgumentException} if it is.
     *
     * @param  name Name of the collection.
     * @param  collection Argument.
     * @throws IllegalArgumentException If given argument is null or empty.
     */
    public static void checkArgumentNotNullOrEmpty(String name, Collection<?> collection) {
        if (isNullOrEmpty(collection)) {
            throw new IllegalArgumentException("'" + name + "' should not be null or empty.");
        }
    }

    /**
     * Check whether given array argument is null or have not any elements, and throw {@link IllegalArgumentException} if so.
     *
     * @param  name Name of the argument.
     * @param  array Argument.
     * @throws IllegalArgumentException If given array argument is null or have not any elements.
     */
    public static void checkArgumentNotNullOrEmpty(String name, Object[] array) {
        if (isNullOrEmpty(array)) {
            throw new IllegalArgumentException("'" + name + "' should not be null or empty.");
        }
    }

    /**
     * Check whether given String argument is null or empty, and throw {@link IllegalArgumentException} if it is.
     *
     * @param  name Name of the String.
     * @param  string Argument.
     * @throws IllegalArgumentException If given string is null or empty.
     */
    public static void checkArgumentNotNullOrEmpty(String name, String string) {
        if (isNullOrEmpty(string)) {
            throw new IllegalArgumentException("'" + name + "' should not be null or empty.");
        }
    }

    /**
     * Check whether given argument element is in given element array or not, and throw {@link IllegalStateException} if it not found.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     * @throws IllegalStateException If element is not found in given array.
     */
    public static void checkStateElementFound(boolean[] arr, boolean key) {
        if (!isElementFound(arr, key)) {
            throw new IllegalStateException("Element not found");
        }
    }

    /**
     * Check whether given argument element is in given element array or not, and throw {@link IllegalStateException} if it not found.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     * @throws IllegalStateException If element is not found in given array.
     */
    public static void checkStateElementFound(byte[] arr, byte key) {
        if (!isElementFound(arr, key)) {
            throw new IllegalStateException("Element not found");
        }
    }

    /**
     * Check whether given argument element is in given element iterable or not, and throw {@link IllegalStateException} if it not found.
     *
     * @param  key Element to be searched on given iterable element.
     * @param  coll Where the given element will be searched.
     * @throws IllegalStateException If element is not found in given iterable.
     */
    public static void checkStateElementFound(Collection<?> coll, Object key) {
        if (!isElementFound(coll, key)) {
            throw new IllegalStateException("Element not found");
        }
    }

    /**
     * Check whether given argument element is in given element array or not, and throw {@link IllegalStateException} if it not found.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     * @throws IllegalStateException If element is not found in given array.
     */
    public static void checkStateElementFound(double[] arr, double key) {
        if (!isElementFound(arr, key)) {
            throw new IllegalStateException("Element not found");
        }
    }

    /**
     * Check whether given argument element is in given element array or not, and throw {@link IllegalStateException} if it not found.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     * @throws IllegalStateException If element is not found in given array.
     */
    public static void checkStateElementFound(float[] arr, float key) {
        if (!isElementFound(arr, key)) {
            throw new IllegalStateException("Element not found");
        }
    }

    /**
     * Check whether given argument element is in given element array or not, and throw {@link IllegalStateException} if it not found.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     * @throws IllegalStateException If element is not found in given array.
     */
    public static void checkStateElementFound(int[] arr, int key) {
        if (!isElementFound(arr, key)) {
            throw new IllegalStateException("Element not found");
        }
    }

    /**
     * Check whether given argument element is in given element array or not, and throw {@link IllegalStateException} if it not found.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     * @throws IllegalStateException If element is not found in given array.
     */
    public static void checkStateElementFound(long[] arr, long key) {
        if (!isElementFound(arr, key)) {
            throw new IllegalStateException("Element not found");
        }
    }

    /**
     * Check whether given argument element is in given element array or not, and throw {@link IllegalStateException} if it not found.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     * @throws IllegalStateException If element is not found in given array.
     */
    public static void checkStateElementFound(Object[] arr, Object key) {
        if (!isElementFound(arr, key)) {
            throw new IllegalStateException("Element not found");
        }
    }

    /**
     * Check whether given argument element is in given element array or not, and throw {@link IllegalStateException} if it not found.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     * @throws IllegalStateException If element is not found in given array.
     */
    public static void checkStateElementFound(short[] arr, short key) {
        if (!isElementFound(arr, key)) {
            throw new IllegalStateException("Element not found");
        }
    }

    /**
     * Compare the collections regardless of order.
     * @param first collection to be compared.
     * @param second collection to be compared.
     * @return whether elements of two collections are same or not.
     */
    public static boolean equalsIgnoreOrder(@CheckForNull Collection<?> first,
                                       @CheckForNull Collection<?> second) {
        if (first == second) {
            return true;
        } else if (first == null) {
            return false;
        } else if (second == null) {
            return false;
        } else {
            if (!first.containsAll(second)) {
                return false;
            }
            if (!second.containsAll(first)) {
                return false;
            }
            return true;
        }
    }

    /**
     * Checks whether an object array includes null element or not.
     *
     * @param array Array contains elements.
     * @return true if any element of the array is null; false if the array is null or empty.
     */
    public static boolean hasNullElement(Object[] array) {
        if(isNullOrEmpty(array))
            return false;

        for (Object object : array) {
            if (object == null)
                return true;
        }

        return false;
    }

    /**
     * Check whether given argument element is in given element array or not.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     */
    public static boolean isElementFound(boolean[] arr, boolean key) {
        return !(ArrayUtilities.getIndexOfElement(arr, key) < 0);
    }

    /**
     * Check whether given argument element is in given element array or not.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     */
    public static boolean isElementFound(byte[] arr, byte key) {
        return !(ArrayUtilities.getIndexOfElement(arr, key) < 0);
    }

    /**
     * Check whether given argument element is in given element iterable element or not.
     *
     * @param  key Element to be searched on given iterable element.
     * @param  coll Where the given element will be searched.
     */
    public static boolean isElementFound(Collection<?> coll, Object key) {
        return !(isNull(coll)) && coll.contains(key);
    }

    /**
     * Check whether given argument element is in given element array or not.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     */
    public static boolean isElementFound(double[] arr, double key) {
        return !(ArrayUtilities.getIndexOfElement(arr, key) < 0);
    }

    /**
     * Check whether given argument element is in given element array or not.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     */
    public static boolean isElementFound(float[] arr, float key) {
        return !(ArrayUtilities.getIndexOfElement(arr, key) < 0);
    }

    /**
     * Check whether given argument element is in given element array or not.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     */
    public static boolean isElementFound(int[] arr, int key) {
        return !(ArrayUtilities.getIndexOfElement(arr, key) < 0);
    }

    /**
     * Check whether given argument element is in given element array or not.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     */
    public static boolean isElementFound(long[] arr, long key) {
        return !(ArrayUtilities.getIndexOfElement(arr, key) < 0);
    }

    /**
     * Check whether given argument element is in given element array or not.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     */
    public static boolean isElementFound(Object[] arr, Object key) {
        return !(ArrayUtilities.getIndexOfElement(arr, key) < 0);
    }

    /**
     * Check whether given argument element is in given element array or not.
     *
     * @param  key Element to be searched on given array.
     * @param  arr Where the given element will be searched.
     */
    public static boolean isElementFound(short[] arr, short key) {
        return !(ArrayUtilities.getIndexOfElement(arr, key) < 0);
    }

    /**
     * Check whether given array argument is non-null and has no elements.
     * @param array Argument.
     * @return true if the array is not null and has no elements, otherwise false.
     */
    public static boolean isEmpty(byte[] array) {
        return !(isNull(array)) && array.length < 1;
    }

    /**
     * Check whether given collection argument is non-null and empty.
     * @param collection Argument.
     * @return true if the collection is not null and has no elements, otherwise false.
     */
    public static boolean isEmpty(Collection<?> collection) {
        return !(isNull(collection)) && collection.isEmpty();
    }

    /**
     * Check whether given array argument is non-null and has no elements.
     * @param array Argument.
     * @return true if the array is not null and has no elements, otherwise false.
     */
    public static boolean isEmpty(double[] array) {
        return !(isNull(array)) && array.length < 1;
    }

    /**
     * Check whether given array argument is non-null and has no elements.
     * @param array Argument.
     * @return true if the array is not null and has no elements, otherwise false.
     */
    public static boolean isEmpty(float[] array) {
        return !(isNull(array)) && array.length < 1;
    }

    /**
     * Check whether given array argument is non-null and has no elements.
     * @param array Argument.
     * @return true if the array is not null and has no elements, otherwise false.
     */
    public static boolean isEmpty(int[] array) {
        return !(isNull(array)) && array.length < 1;
    }

    /**
     * Check whether given array argument is non-null and has no elements.
     * @param array Argument.
     * @return true if the array is not null and has no elements, otherwise false.
     */
    public static boolean isEmpty(long[] array) {
        return !(isNull(array)) && array.length < 1;
    }

    /**
     * Check whether given array argument is non-null and has no elements.
     * @param array Argument.
     * @return true if the array is not null and has no elements, otherwise false.
     */
    public static boolean isEmpty(Object[] array) {
        return !(isNull(array)) && array.length < 1;
    }

    /**
     * Check whether given array argument is non-null and has no elements.
     * @param array Argument.
     * @return true if the array is not null and has no elements, otherwise false.
     */
    public static boolean isEmpty(short[] array) {
        return !(isNull(array)) && array.length < 1;
    }

    /**
     * Check whether given string argument is non-null and empty.
     * @param string Argument.
     * @return true if the string is not null and empty, otherwise false.
     */
    public static boolean isEmpty(String string) {
        return !(isNull(string)) && string.length() < 1;
    }

    /**
     * Check whether given array argument is null or have not any elements.
     * @param array Argument.
     * @return true if the array is null or has no elements, otherwise false.
     */
    public static boolean isNullOrEmpty(byte[] array) {
        return array == null ? true : array.length < 1;
    }

    /**
     * Check whether given collection argument is null or empty.
     * @param collection Given collection to be controlled.
     * @return true if the collection is null or has no elements, otherwise false.
     */
    public static boolean isNullOrEmpty(Collection<?> collection) {
        return isNull(collection) || collection.isEmpty();
    }

    /**
     * Check whether given array argument is null or have not any elements.
     * @param array Argument.
     * @return true if the array is null or has no elements, otherwise false.
     */
    public static boolean isNullOrEmpty(double[] array) {
        return array == null ? true : array.length < 1;
    }

    /**
     * Check whether given array argument is null or have not any elements.
     * @param array Argument.
     * @return true if the array is null or has no elements, otherwise false.
     */
    public static boolean isNullOrEmpty(float[] array) {
        return array == null ? true : array.length < 1;
    }

    /**
     * Check whether given array argument is null or have not any elements.
     * @param array Argument.
     * @return true if the array is null or has no elements, otherwise false.
     */
    public static boolean isNullOrEmpty(int[] array) {
        return array == null ? true : array.length < 1;
    }

    /**
     * Check whether given array argument is null or have not any elements.
     * @param array Argument.
     * @return true if the array is null or has no elements, otherwise false.
     */
    public static boolean isNullOrEmpty(long[] array) {
        return array == null ? true : array.length < 1;
    }

    /**
     * Check whether given array argument is null or have not any elements.
     * @param array Argument.
     * @return true if the array is null or has no elements, otherwise false.
     */
    public static boolean isNullOrEmpty(Object[] array) {
        return array == null ? true : array.length < 1;
    }

    /**
     * Check whether given array argument is null or have not any elements.
     * @param array Argument.
     * @return true if the array is null or has no elements, otherwise false.
     */
    public static boolean isNullOrEmpty(short[] array) {
        return array == null ? true : array.length < 1;
    }

    /**
     * Check whether given string argument is null or empty.
     * @param string Argument.
     * @return true if the string is null or empty, otherwise false.
     */
    public static boolean isNullOrEmpty(String string) {
        return isNull(string) || string.length() < 1;
    }

    /**
     * Return whether given object argument is null or not.
     * @param object Argument.
     * @return true if the object is null.
     */
    public static boolean isNull(Object object) {
        return object == null;
    }
}
