/*
 * Default helpers for 1-based page numbers: a page count that is never below one, even with zero
 * elements, and next and previous steps that wrap from the last page to 1 and from 1 to the last.
 */
package com.gallalin.misc;

import com.gallalin.util.MathUtil;

public interface Paged {
    default int getMaxPage(int elements, int limit) {
        return Math.max(1, MathUtil.ceilDiv(elements, limit));
    }

    default int increasePage(int curPage, int maxPage) {
        int newPage = curPage + 1;
        if (newPage > maxPage) {
            newPage = 1;
        }
        return newPage;
    }

    default int decreasePage(int curPage, int maxPage) {
        int newPage = curPage - 1;
        if (newPage < 1) {
            newPage = maxPage;
        }
        return newPage;
    }

}
