/*
 * Builds a fixed catalog of layout templates split into twenty numbered groups, one time per
 * process, reading each template eagerly from a JSON asset. The first getInstance call runs the
 * private constructor, which calls createTemplate for every entry and appends each finished group
 * list to groups in order 1 through 20, so group n sits at index n-1. getTemplates is the only
 * read path, while the ItemSource lookups return null or false. Because every template parses its
 * asset during construction, the first getInstance call does all the file reading at once.
 */
package com.ads.mediation;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class TemplateRegistry implements ItemSource {
    /**
     * Lazily created single instance; once set it is never replaced, so the Context passed to
     * later getInstance calls has no effect.
     */
    private static TemplateRegistry instance;
    /**
     * Outer list index is group number minus one. Each inner list keeps the order its entries were
     * added in, which is the order getTemplates hands back, not the numeric order of names or file
     * numbers.
     */
    private List<List<TemplateItem>> groups;
    /**
     * Context from the first getInstance call; each TemplateItem also receives this reference
     * through createTemplate.
     */
    private Context context;

    /**
     * Runs once, from getInstance, and does all asset reading up front: 239 createTemplate calls
     * across twenty groups, each opening and parsing one JSON file. A missing or malformed asset
     * does not abort construction, because loadJson prints the exception and that item keeps a
     * null json. A new group must be appended after the last block so that its list index stays
     * group minus one.
     */
    private TemplateRegistry(Context ctx) {
        context = ctx;
        // Groups must be appended in ascending order, because getTemplates finds them by position
        // and never reads the group field of the items.
        groups = new ArrayList<List<TemplateItem>>();
        // Rebound to a fresh ArrayList before every block, so lists already added to groups are
        // not touched again.
        List<TemplateItem> templates;

        // Group 1 is the largest block with 33 entries; it ends up at index 0 and is also what
        // getTemplates(0) returns.
        templates = new ArrayList<TemplateItem>();
        // Display names and asset files are independent: T1-1 loads template30.json and T1-3 loads
        // template10.json, so neither number predicts the other.
        templates.add(createTemplate(ctx, "T1-1", "templates/img_number_1/template30.json", 1));
        templates.add(createTemplate(ctx, "T1-2", "templates/img_number_1/template31.json", 1));
        templates.add(createTemplate(ctx, "T1-3", "templates/img_number_1/template10.json", 1));
        templates.add(createTemplate(ctx, "T1-4", "templates/img_number_1/template28.json", 1));
        templates.add(createTemplate(ctx, "T1-5", "templates/img_number_1/template42.json", 1));
        // T1-10 is the sixth entry, ahead of T1-6. List position comes from line order, so
        // reordering these lines changes which template callers see at each index.
        templates.add(createTemplate(ctx, "T1-10", "templates/img_number_1/template29.json", 1));
        templates.add(createTemplate(ctx, "T1-11", "templates/img_number_1/template32.json", 1));
        // T1-6 lands at position 8, after T1-10 and T1-11.
        templates.add(createTemplate(ctx, "T1-6", "templates/img_number_1/template40.json", 1));
        templates.add(createTemplate(ctx, "T1-12", "templates/img_number_1/template33.json", 1));
        templates.add(createTemplate(ctx, "T1-13", "templates/img_number_1/template43.json", 1));
        templates.add(createTemplate(ctx, "T1-7", "templates/img_number_1/template39.json", 1));
        templates.add(createTemplate(ctx, "T1-14", "templates/img_number_1/template44.json", 1));
        templates.add(createTemplate(ctx, "T1-15", "templates/img_number_1/template35.json", 1));
        templates.add(createTemplate(ctx, "T1-8", "templates/img_number_1/template41.json", 1));
        templates.add(createTemplate(ctx, "T1-16", "templates/img_number_1/template36.json", 1));
        templates.add(createTemplate(ctx, "T1-17", "templates/img_number_1/template37.json", 1));
        templates.add(createTemplate(ctx, "T1-9", "templates/img_number_1/template38.json", 1));
        templates.add(createTemplate(ctx, "T1-18", "templates/img_number_1/template25.json", 1));
        templates.add(createTemplate(ctx, "T1-19", "templates/img_number_1/template26.json", 1));
        templates.add(createTemplate(ctx, "T1-20", "templates/img_number_1/template27.json", 1));
        templates.add(createTemplate(ctx, "T1-21", "templates/img_number_1/template12.json", 1));
        templates.add(createTemplate(ctx, "T1-22", "templates/img_number_1/template3.json", 1));
        templates.add(createTemplate(ctx, "T1-23", "templates/img_number_1/template5.json", 1));
        templates.add(createTemplate(ctx, "T1-24", "templates/img_number_1/template19.json", 1));
        templates.add(createTemplate(ctx, "T1-25", "templates/img_number_1/template20.json", 1));
        templates.add(createTemplate(ctx, "T1-26", "templates/img_number_1/template1.json", 1));
        templates.add(createTemplate(ctx, "T1-27", "templates/img_number_1/template34.json", 1));
        templates.add(createTemplate(ctx, "T1-28", "templates/img_number_1/template24.json", 1));
        templates.add(createTemplate(ctx, "T1-29", "templates/img_number_1/template6.json", 1));
        templates.add(createTemplate(ctx, "T1-30", "templates/img_number_1/template9.json", 1));
        templates.add(createTemplate(ctx, "T1-31", "templates/img_number_1/template8.json", 1));
        templates.add(createTemplate(ctx, "T1-32", "templates/img_number_1/template4.json", 1));
        // Last of group 1: T1-33 sits at position 33, index 32, and loads template2.json.
        templates.add(createTemplate(ctx, "T1-33", "templates/img_number_1/template2.json", 1));
        // Adds group 1 at index 0. The group argument passed to each createTemplate above must
        // match this position, or an item's getGroup will disagree with the list it lives in.
        groups.add(templates);

        // Group 2 has 24 entries at index 1. T2-23 and T2-24 sit at positions 2 and 6, and the
        // last entry, T2-22, is at position 24.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T2-1", "templates/img_number_2/template16.json", 2));
        templates.add(createTemplate(ctx, "T2-23", "templates/img_number_2/template32.json", 2));
        templates.add(createTemplate(ctx, "T2-2", "templates/img_number_2/template28.json", 2));
        templates.add(createTemplate(ctx, "T2-3", "templates/img_number_2/template27.json", 2));
        templates.add(createTemplate(ctx, "T2-4", "templates/img_number_2/template26.json", 2));
        templates.add(createTemplate(ctx, "T2-24", "templates/img_number_2/template33.json", 2));
        templates.add(createTemplate(ctx, "T2-5", "templates/img_number_2/template17.json", 2));
        templates.add(createTemplate(ctx, "T2-6", "templates/img_number_2/template29.json", 2));
        templates.add(createTemplate(ctx, "T2-7", "templates/img_number_2/template30.json", 2));
        templates.add(createTemplate(ctx, "T2-8", "templates/img_number_2/template31.json", 2));
        templates.add(createTemplate(ctx, "T2-9", "templates/img_number_2/template3.json", 2));
        templates.add(createTemplate(ctx, "T2-10", "templates/img_number_2/template19.json", 2));
        templates.add(createTemplate(ctx, "T2-11", "templates/img_number_2/template20.json", 2));
        templates.add(createTemplate(ctx, "T2-12", "templates/img_number_2/template25.json", 2));
        templates.add(createTemplate(ctx, "T2-13", "templates/img_number_2/template18.json", 2));
        templates.add(createTemplate(ctx, "T2-14", "templates/img_number_2/template1.json", 2));
        templates.add(createTemplate(ctx, "T2-15", "templates/img_number_2/template21.json", 2));
        templates.add(createTemplate(ctx, "T2-16", "templates/img_number_2/template24.json", 2));
        templates.add(createTemplate(ctx, "T2-17", "templates/img_number_2/template14.json", 2));
        templates.add(createTemplate(ctx, "T2-18", "templates/img_number_2/template11.json", 2));
        templates.add(createTemplate(ctx, "T2-19", "templates/img_number_2/template6.json", 2));
        templates.add(createTemplate(ctx, "T2-20", "templates/img_number_2/template12.json", 2));
        templates.add(createTemplate(ctx, "T2-21", "templates/img_number_2/template5.json", 2));
        templates.add(createTemplate(ctx, "T2-22", "templates/img_number_2/template8.json", 2));
        groups.add(templates);

        // Group 3 has 17 entries at index 2. T3-1 loads template17.json, and T3-17 is third in the
        // list.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T3-1", "templates/img_number_3/template17.json", 3));
        templates.add(createTemplate(ctx, "T3-2", "templates/img_number_3/template16.json", 3));
        templates.add(createTemplate(ctx, "T3-17", "templates/img_number_3/template19.json", 3));
        templates.add(createTemplate(ctx, "T3-3", "templates/img_number_3/template15.json", 3));
        templates.add(createTemplate(ctx, "T3-4", "templates/img_number_3/template9.json", 3));
        templates.add(createTemplate(ctx, "T3-5", "templates/img_number_3/template10.json", 3));
        templates.add(createTemplate(ctx, "T3-6", "templates/img_number_3/template18.json", 3));
        templates.add(createTemplate(ctx, "T3-7", "templates/img_number_3/template14.json", 3));
        templates.add(createTemplate(ctx, "T3-8", "templates/img_number_3/template11.json", 3));
        templates.add(createTemplate(ctx, "T3-9", "templates/img_number_3/template12.json", 3));
        templates.add(createTemplate(ctx, "T3-10", "templates/img_number_3/template4.json", 3));
        templates.add(createTemplate(ctx, "T3-11", "templates/img_number_3/template7.json", 3));
        templates.add(createTemplate(ctx, "T3-12", "templates/img_number_3/template3.json", 3));
        templates.add(createTemplate(ctx, "T3-13", "templates/img_number_3/template1.json", 3));
        templates.add(createTemplate(ctx, "T3-14", "templates/img_number_3/template5.json", 3));
        templates.add(createTemplate(ctx, "T3-15", "templates/img_number_3/template2.json", 3));
        templates.add(createTemplate(ctx, "T3-16", "templates/img_number_3/template6.json", 3));
        groups.add(templates);


        // Group 4 has 20 entries at index 3. T4-19 and T4-20 are interleaved at positions 2 and 4,
        // and T4-1 loads template17.json.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T4-1", "templates/img_number_4/template17.json", 4));
        templates.add(createTemplate(ctx, "T4-19", "templates/img_number_4/template21.json", 4));
        templates.add(createTemplate(ctx, "T4-2", "templates/img_number_4/template18.json", 4));
        templates.add(createTemplate(ctx, "T4-20", "templates/img_number_4/template22.json", 4));
        templates.add(createTemplate(ctx, "T4-3", "templates/img_number_4/template19.json", 4));
        templates.add(createTemplate(ctx, "T4-4", "templates/img_number_4/template20.json", 4));
        templates.add(createTemplate(ctx, "T4-5", "templates/img_number_4/template1.json", 4));
        templates.add(createTemplate(ctx, "T4-6", "templates/img_number_4/template12.json", 4));
        templates.add(createTemplate(ctx, "T4-7", "templates/img_number_4/template13.json", 4));
        templates.add(createTemplate(ctx, "T4-8", "templates/img_number_4/template14.json", 4));
        templates.add(createTemplate(ctx, "T4-9", "templates/img_number_4/template16.json", 4));
        templates.add(createTemplate(ctx, "T4-10", "templates/img_number_4/template10.json", 4));
        templates.add(createTemplate(ctx, "T4-11", "templates/img_number_4/template9.json", 4));
        templates.add(createTemplate(ctx, "T4-12", "templates/img_number_4/template5.json", 4));
        templates.add(createTemplate(ctx, "T4-13", "templates/img_number_4/template2.json", 4));
        templates.add(createTemplate(ctx, "T4-14", "templates/img_number_4/template3.json", 4));
        templates.add(createTemplate(ctx, "T4-15", "templates/img_number_4/template4.json", 4));
        templates.add(createTemplate(ctx, "T4-16", "templates/img_number_4/template6.json", 4));
        templates.add(createTemplate(ctx, "T4-17", "templates/img_number_4/template7.json", 4));
        templates.add(createTemplate(ctx, "T4-18", "templates/img_number_4/template8.json", 4));
        groups.add(templates);

        // Group 5 has 17 entries at index 4. T5-17 and T5-16 load template17.json and
        // template16.json and sit at positions 5 and 7, while T5-1 loads template15.json.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T5-1", "templates/img_number_5/template15.json", 5));
        templates.add(createTemplate(ctx, "T5-2", "templates/img_number_5/template14.json", 5));
        templates.add(createTemplate(ctx, "T5-3", "templates/img_number_5/template1.json", 5));
        templates.add(createTemplate(ctx, "T5-4", "templates/img_number_5/template2.json", 5));
        templates.add(createTemplate(ctx, "T5-17", "templates/img_number_5/template17.json", 5));
        templates.add(createTemplate(ctx, "T5-5", "templates/img_number_5/template11.json", 5));
        templates.add(createTemplate(ctx, "T5-16", "templates/img_number_5/template16.json", 5));
        templates.add(createTemplate(ctx, "T5-6", "templates/img_number_5/template12.json", 5));
        templates.add(createTemplate(ctx, "T5-7", "templates/img_number_5/template13.json", 5));
        templates.add(createTemplate(ctx, "T5-8", "templates/img_number_5/template9.json", 5));
        templates.add(createTemplate(ctx, "T5-9", "templates/img_number_5/template10.json", 5));
        templates.add(createTemplate(ctx, "T5-10", "templates/img_number_5/template6.json", 5));
        templates.add(createTemplate(ctx, "T5-11", "templates/img_number_5/template8.json", 5));
        templates.add(createTemplate(ctx, "T5-12", "templates/img_number_5/template3.json", 5));
        templates.add(createTemplate(ctx, "T5-13", "templates/img_number_5/template4.json", 5));
        templates.add(createTemplate(ctx, "T5-14", "templates/img_number_5/template7.json", 5));
        templates.add(createTemplate(ctx, "T5-15", "templates/img_number_5/template5.json", 5));
        groups.add(templates);

        // Group 6 has 15 entries at index 5. T6-14 and T6-15 come third and fourth, and T6-1 loads
        // template11.json.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T6-1", "templates/img_number_6/template11.json", 6));
        templates.add(createTemplate(ctx, "T6-2", "templates/img_number_6/template12.json", 6));
        templates.add(createTemplate(ctx, "T6-14", "templates/img_number_6/template14.json", 6));
        templates.add(createTemplate(ctx, "T6-15", "templates/img_number_6/template15.json", 6));
        templates.add(createTemplate(ctx, "T6-3", "templates/img_number_6/template13.json", 6));
        templates.add(createTemplate(ctx, "T6-4", "templates/img_number_6/template1.json", 6));
        templates.add(createTemplate(ctx, "T6-5", "templates/img_number_6/template10.json", 6));
        templates.add(createTemplate(ctx, "T6-6", "templates/img_number_6/template8.json", 6));
        templates.add(createTemplate(ctx, "T6-7", "templates/img_number_6/template3.json", 6));
        templates.add(createTemplate(ctx, "T6-8", "templates/img_number_6/template7.json", 6));
        templates.add(createTemplate(ctx, "T6-9", "templates/img_number_6/template9.json", 6));
        templates.add(createTemplate(ctx, "T6-10", "templates/img_number_6/template2.json", 6));
        templates.add(createTemplate(ctx, "T6-11", "templates/img_number_6/template4.json", 6));
        templates.add(createTemplate(ctx, "T6-12", "templates/img_number_6/template5.json", 6));
        templates.add(createTemplate(ctx, "T6-13", "templates/img_number_6/template6.json", 6));
        groups.add(templates);

        // Group 7 has 11 entries at index 6. T7-1 loads template10.json, and T7-5 through T7-10
        // load template1 through template6 in step.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T7-1", "templates/img_number_7/template10.json", 7));
        templates.add(createTemplate(ctx, "T7-2", "templates/img_number_7/template7.json", 7));
        templates.add(createTemplate(ctx, "T7-3", "templates/img_number_7/template8.json", 7));
        templates.add(createTemplate(ctx, "T7-4", "templates/img_number_7/template9.json", 7));
        templates.add(createTemplate(ctx, "T7-5", "templates/img_number_7/template1.json", 7));
        templates.add(createTemplate(ctx, "T7-6", "templates/img_number_7/template2.json", 7));
        templates.add(createTemplate(ctx, "T7-7", "templates/img_number_7/template3.json", 7));
        templates.add(createTemplate(ctx, "T7-8", "templates/img_number_7/template4.json", 7));
        templates.add(createTemplate(ctx, "T7-9", "templates/img_number_7/template5.json", 7));
        templates.add(createTemplate(ctx, "T7-10", "templates/img_number_7/template6.json", 7));
        templates.add(createTemplate(ctx, "T7-11", "templates/img_number_7/template11.json", 7));
        groups.add(templates);

        // Group 8 has 9 entries at index 7. T8-9 is second, and T8-1 loads template7.json.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T8-1", "templates/img_number_8/template7.json", 8));
        templates.add(createTemplate(ctx, "T8-9", "templates/img_number_8/template9.json", 8));
        templates.add(createTemplate(ctx, "T8-2", "templates/img_number_8/template1.json", 8));
        templates.add(createTemplate(ctx, "T8-3", "templates/img_number_8/template2.json", 8));
        templates.add(createTemplate(ctx, "T8-4", "templates/img_number_8/template3.json", 8));
        templates.add(createTemplate(ctx, "T8-5", "templates/img_number_8/template4.json", 8));
        templates.add(createTemplate(ctx, "T8-6", "templates/img_number_8/template5.json", 8));
        templates.add(createTemplate(ctx, "T8-7", "templates/img_number_8/template6.json", 8));
        templates.add(createTemplate(ctx, "T8-8", "templates/img_number_8/template8.json", 8));
        groups.add(templates);

        // Group 9 has 9 entries at index 8. T9-1 and T9-2 load template7.json and template8.json,
        // and T9-3 onward shift down to template1.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T9-1", "templates/img_number_9/template7.json", 9));
        templates.add(createTemplate(ctx, "T9-2", "templates/img_number_9/template8.json", 9));
        templates.add(createTemplate(ctx, "T9-3", "templates/img_number_9/template1.json", 9));
        templates.add(createTemplate(ctx, "T9-4", "templates/img_number_9/template2.json", 9));
        templates.add(createTemplate(ctx, "T9-5", "templates/img_number_9/template3.json", 9));
        templates.add(createTemplate(ctx, "T9-6", "templates/img_number_9/template4.json", 9));
        templates.add(createTemplate(ctx, "T9-7", "templates/img_number_9/template5.json", 9));
        templates.add(createTemplate(ctx, "T9-8", "templates/img_number_9/template6.json", 9));
        templates.add(createTemplate(ctx, "T9-9", "templates/img_number_9/template9.json", 9));
        groups.add(templates);

        // Group 10 has 10 entries at index 9. Every name in this group matches its file number;
        // for example, T10-4 loads template4.json.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T10-1", "templates/img_number_10/template1.json", 10));
        templates.add(createTemplate(ctx, "T10-2", "templates/img_number_10/template2.json", 10));
        templates.add(createTemplate(ctx, "T10-3", "templates/img_number_10/template3.json", 10));
        templates.add(createTemplate(ctx, "T10-4", "templates/img_number_10/template4.json", 10));
        templates.add(createTemplate(ctx, "T10-5", "templates/img_number_10/template5.json", 10));
        templates.add(createTemplate(ctx, "T10-6", "templates/img_number_10/template6.json", 10));
        templates.add(createTemplate(ctx, "T10-7", "templates/img_number_10/template7.json", 10));
        templates.add(createTemplate(ctx, "T10-8", "templates/img_number_10/template8.json", 10));
        templates.add(createTemplate(ctx, "T10-9", "templates/img_number_10/template9.json", 10));
        templates.add(createTemplate(ctx, "T10-10", "templates/img_number_10/template10.json", 10));
        groups.add(templates);

        // Group 11 has 8 entries at index 10, and each name matches its file number.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T11-1", "templates/img_number_11/template1.json", 11));
        templates.add(createTemplate(ctx, "T11-2", "templates/img_number_11/template2.json", 11));
        templates.add(createTemplate(ctx, "T11-3", "templates/img_number_11/template3.json", 11));
        templates.add(createTemplate(ctx, "T11-4", "templates/img_number_11/template4.json", 11));
        templates.add(createTemplate(ctx, "T11-5", "templates/img_number_11/template5.json", 11));
        templates.add(createTemplate(ctx, "T11-6", "templates/img_number_11/template6.json", 11));
        templates.add(createTemplate(ctx, "T11-7", "templates/img_number_11/template7.json", 11));
        templates.add(createTemplate(ctx, "T11-8", "templates/img_number_11/template8.json", 11));
        groups.add(templates);

        // Group 12 has 10 entries at index 11. T12-1 loads template6.json, and T12-2 through T12-6
        // shift down to template1 through template5.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T12-1", "templates/img_number_12/template6.json", 12));
        templates.add(createTemplate(ctx, "T12-2", "templates/img_number_12/template1.json", 12));
        templates.add(createTemplate(ctx, "T12-3", "templates/img_number_12/template2.json", 12));
        templates.add(createTemplate(ctx, "T12-4", "templates/img_number_12/template3.json", 12));
        templates.add(createTemplate(ctx, "T12-5", "templates/img_number_12/template4.json", 12));
        templates.add(createTemplate(ctx, "T12-6", "templates/img_number_12/template5.json", 12));
        templates.add(createTemplate(ctx, "T12-7", "templates/img_number_12/template7.json", 12));
        templates.add(createTemplate(ctx, "T12-8", "templates/img_number_12/template8.json", 12));
        templates.add(createTemplate(ctx, "T12-9", "templates/img_number_12/template9.json", 12));
        templates.add(createTemplate(ctx, "T12-10", "templates/img_number_12/template10.json", 12));
        groups.add(templates);

        // Group 13 has 8 entries at index 12, with names matching file numbers.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T13-1", "templates/img_number_13/template1.json", 13));
        templates.add(createTemplate(ctx, "T13-2", "templates/img_number_13/template2.json", 13));
        templates.add(createTemplate(ctx, "T13-3", "templates/img_number_13/template3.json", 13));
        templates.add(createTemplate(ctx, "T13-4", "templates/img_number_13/template4.json", 13));
        templates.add(createTemplate(ctx, "T13-5", "templates/img_number_13/template5.json", 13));
        templates.add(createTemplate(ctx, "T13-6", "templates/img_number_13/template6.json", 13));
        templates.add(createTemplate(ctx, "T13-7", "templates/img_number_13/template7.json", 13));
        templates.add(createTemplate(ctx, "T13-8", "templates/img_number_13/template8.json", 13));
        groups.add(templates);

        // Group 14 has 8 entries at index 13.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T14-1", "templates/img_number_14/template1.json", 14));
        templates.add(createTemplate(ctx, "T14-2", "templates/img_number_14/template2.json", 14));
        templates.add(createTemplate(ctx, "T14-3", "templates/img_number_14/template3.json", 14));
        templates.add(createTemplate(ctx, "T14-4", "templates/img_number_14/template4.json", 14));
        templates.add(createTemplate(ctx, "T14-5", "templates/img_number_14/template5.json", 14));
        templates.add(createTemplate(ctx, "T14-6", "templates/img_number_14/template6.json", 14));
        templates.add(createTemplate(ctx, "T14-7", "templates/img_number_14/template7.json", 14));
        templates.add(createTemplate(ctx, "T14-8", "templates/img_number_14/template8.json", 14));
        groups.add(templates);

        // Group 15 has 8 entries at index 14.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T15-1", "templates/img_number_15/template1.json", 15));
        templates.add(createTemplate(ctx, "T15-2", "templates/img_number_15/template2.json", 15));
        templates.add(createTemplate(ctx, "T15-3", "templates/img_number_15/template3.json", 15));
        templates.add(createTemplate(ctx, "T15-4", "templates/img_number_15/template4.json", 15));
        templates.add(createTemplate(ctx, "T15-5", "templates/img_number_15/template5.json", 15));
        templates.add(createTemplate(ctx, "T15-6", "templates/img_number_15/template6.json", 15));
        templates.add(createTemplate(ctx, "T15-7", "templates/img_number_15/template7.json", 15));
        templates.add(createTemplate(ctx, "T15-8", "templates/img_number_15/template8.json", 15));
        groups.add(templates);

        // Group 16 has 8 entries at index 15.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T16-1", "templates/img_number_16/template1.json", 16));
        templates.add(createTemplate(ctx, "T16-2", "templates/img_number_16/template2.json", 16));
        templates.add(createTemplate(ctx, "T16-3", "templates/img_number_16/template3.json", 16));
        templates.add(createTemplate(ctx, "T16-4", "templates/img_number_16/template4.json", 16));
        templates.add(createTemplate(ctx, "T16-5", "templates/img_number_16/template5.json", 16));
        templates.add(createTemplate(ctx, "T16-6", "templates/img_number_16/template6.json", 16));
        templates.add(createTemplate(ctx, "T16-7", "templates/img_number_16/template7.json", 16));
        templates.add(createTemplate(ctx, "T16-8", "templates/img_number_16/template8.json", 16));
        groups.add(templates);

        // Group 17 has 9 entries at index 16.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T17-1", "templates/img_number_17/template1.json", 17));
        templates.add(createTemplate(ctx, "T17-2", "templates/img_number_17/template2.json", 17));
        templates.add(createTemplate(ctx, "T17-3", "templates/img_number_17/template3.json", 17));
        templates.add(createTemplate(ctx, "T17-4", "templates/img_number_17/template4.json", 17));
        templates.add(createTemplate(ctx, "T17-5", "templates/img_number_17/template5.json", 17));
        templates.add(createTemplate(ctx, "T17-6", "templates/img_number_17/template6.json", 17));
        templates.add(createTemplate(ctx, "T17-7", "templates/img_number_17/template7.json", 17));
        templates.add(createTemplate(ctx, "T17-8", "templates/img_number_17/template8.json", 17));
        templates.add(createTemplate(ctx, "T17-9", "templates/img_number_17/template9.json", 17));
        groups.add(templates);

        // Group 18 has 5 entries at index 17.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T18-1", "templates/img_number_18/template1.json", 18));
        templates.add(createTemplate(ctx, "T18-2", "templates/img_number_18/template2.json", 18));
        templates.add(createTemplate(ctx, "T18-3", "templates/img_number_18/template3.json", 18));
        templates.add(createTemplate(ctx, "T18-4", "templates/img_number_18/template4.json", 18));
        templates.add(createTemplate(ctx, "T18-5", "templates/img_number_18/template5.json", 18));
        groups.add(templates);

        // Group 19 has 5 entries at index 18.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T19-1", "templates/img_number_19/template1.json", 19));
        templates.add(createTemplate(ctx, "T19-2", "templates/img_number_19/template2.json", 19));
        templates.add(createTemplate(ctx, "T19-3", "templates/img_number_19/template3.json", 19));
        templates.add(createTemplate(ctx, "T19-4", "templates/img_number_19/template4.json", 19));
        templates.add(createTemplate(ctx, "T19-5", "templates/img_number_19/template5.json", 19));
        groups.add(templates);

        // Group 20 has 5 entries at index 19. It is the last list, so getTemplates accepts 0
        // through 20, and any larger group number makes groups.get throw
        // IndexOutOfBoundsException.
        templates = new ArrayList<TemplateItem>();
        templates.add(createTemplate(ctx, "T20-1", "templates/img_number_20/template1.json", 20));
        templates.add(createTemplate(ctx, "T20-2", "templates/img_number_20/template2.json", 20));
        templates.add(createTemplate(ctx, "T20-3", "templates/img_number_20/template3.json", 20));
        templates.add(createTemplate(ctx, "T20-4", "templates/img_number_20/template4.json", 20));
        templates.add(createTemplate(ctx, "T20-5", "templates/img_number_20/template5.json", 20));
        // After this add, groups.size() is 20, which is the value getCount reports.
        groups.add(templates);


    }

    /**
     * Lazy singleton accessor. The first call constructs the registry and loads every template;
     * later calls return that same object and ignore their argument.
     */
    public static TemplateRegistry getInstance(Context context) {
        if (instance == null) {
            // Only this branch builds the registry, so this line carries the cost of opening and
            // parsing all 239 assets.
            instance = new TemplateRegistry(context);
        }

        return instance;
    }


    /**
     * Builds one template, and the order of steps matters. The asset path must be set before
     * loadJson, which returns without reading when the path is null. The context is set before
     * loading because loadJson opens the file through context.getAssets(). A failed read leaves
     * getJson returning null instead of throwing, so callers should expect null JSON on any item.
     */
    private TemplateItem createTemplate(Context ctx, String name, String asset, int group) {
        TemplateItem t = new TemplateItem();
        t.setContext(ctx);
        t.setName(name);
        t.setGroup(group);
        t.setAssetPath(asset);
        t.loadJson();
        // loadJson does not read the icon type, so setting it after the load changes nothing in
        // parsing.
        t.setIconType(ImageSource.ImageSourceType.ASSERT);
        return t;
    }

    /**
     * Maps a one-based group number to its list: group n returns groups.get(n - 1), so
     * getTemplates(3) gives the 17-entry group 3 list. Zero is remapped to 1, and negative values
     * or values above 20 throw IndexOutOfBoundsException. The returned list is the registry's own,
     * so a caller's changes to it are seen by every later caller.
     */
    public List<TemplateItem> getTemplates(int group) {
        // group 0 falls back to the first group
        if (group == 0) {
            group = 1;
        }
        // Example: group 0 becomes 1, which is index 0, giving the 33 group 1 templates.
        return groups.get(group - 1);
    }


    @Override
    public int getCount() {
        // Counts groups, not templates: this returns 20, while the items number 239.
        return groups.size();
    }

    @Override
    public ImageSource getItem(int index) {
        // Returns null for any index; templates can be reached only through getTemplates.
        return null;
    }

    @Override
    public ImageSource getItemByName(String name) {
        // Returns null for every name, even one such as T1-1 that is registered in a group.
        return null;
    }

    @Override
    public boolean hasItem(String itemName) {
        // Returns false for every name, whether or not a template with that name was registered.
        return false;
    }


}
