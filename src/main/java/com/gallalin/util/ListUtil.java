package com.gallalin.util;

import com.gallalin.GallaLin;
import com.gallalin.misc.Named;
import com.gallalin.misc.Weighted;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ListUtil {
    /*
     *  Based on weight of the elements get a random one
     *  If element is not found return null
     */
    public static Weighted getWeightedElement(List<? extends Weighted> elements) {
        if (elements == null || elements.isEmpty()) {
            GallaLin.LOGGER.error("[OR Stash] Elements list is empty");
            return null;
        }

        int totalWeight = elements.stream().mapToInt(Weighted::getWeight).sum();
        int randomValue = new Random().nextInt(totalWeight);

        for (Weighted element : elements) {
            randomValue -= element.getWeight();
            if (randomValue < 0) {
                return element;
            }
        }

        return null;
    }

    /**
     * Get a part of the given list
     * @param elements List of objects
     * @param page Current page
     * @param limit Maximum amount of elements
     * @return Slice of elements, empty if the page is out of range
     */
    public static List<?> getPaged(List<?> elements, int page, int limit) {
        // Pages start at 1: page 2 with limit 10 starts at index 10. When start is out of range,
        // subList throws and the empty list is returned. Otherwise the result is a view backed by
        // elements.
        int start = (page - 1) * limit;

        List<?> paged = new ArrayList<>();

        try {
            paged = elements.subList(start, Math.min(start + limit, elements.size()));
        } catch (Exception ignored) {}

        return paged;
    }

    /**
     * Get elements of list where search query matches the name
     * @param elements Elements to search
     * @param query Query to search for
     * @return Sub list of elements
     */
    public static List<?> getSearched(List<? extends Named> elements, String query) {
        ArrayList<Named> searchedElements = new ArrayList<>();

        // This is a plain substring test on the lower-case name, so a query containing upper case
        // never matches.
        for(Named el: elements) {
            if (!el.getLowerCaseName().contains(query)) continue;
            searchedElements.add(el);
        }

        return searchedElements;
    }

    /**
     * Uses the same filter as getSearched, then applies getPaged to the matches.
     */
    public static List<?> getSearchPaged(List<? extends Named> elements, String query, int page, int limit) {
        ArrayList<Named> searchedElements = new ArrayList<>();

        for(Named el: elements) {
            if (!el.getLowerCaseName().contains(query)) continue;
            searchedElements.add(el);
        }

        return getPaged(searchedElements, page, limit);
    }

}
