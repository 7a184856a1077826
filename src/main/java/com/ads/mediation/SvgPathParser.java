package com.ads.mediation;

import android.graphics.Path;
import android.support.v4.graphics.PathParser;

import java.text.ParseException;

/**
 * Turns the "d" attribute of an SVG path element into a Path.
 */
public class SvgPathParser {

    public Path parse(String pathData) throws ParseException {
        if (pathData == null || pathData.trim().isEmpty()) {
            throw new ParseException("empty path data", 0);
        }
        try {
            Path path = PathParser.createPathFromPathData(pathData);
            if (path == null) {
                throw new ParseException("unreadable path data", 0);
            }
            return path;
        } catch (RuntimeException e) {
            ParseException pe = new ParseException("bad path data: " + e.getMessage(), 0);
            pe.initCause(e);
            throw pe;
        }
    }
}
