/*
 * Builds the full sticker group list: two built-in asset groups first, then online groups parsed
 * from a server feed. Either fetch method requests the feed and passes the body to parseGroups.
 * parseGroups rebuilds the online and highlighted lists and replaces the previous online groups in
 * the provider's list, so repeated fetches do not duplicate entries. Both fetches share one
 * response cache key, and a cached body is handled like a fresh one. Parse failures reach the
 * callback as errors instead of onLoaded.
 */
package com.ads.mediation;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.simplehttp.HttpGetRequest;
import com.simplehttp.HttpPostRequest;
import com.simplehttp.HttpRequests;
import com.simplehttp.HttpResponse;
import com.simplehttp.StringCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public class StickerGroupRepository extends StickerGroupProvider<StickerGroup> {


    /**
     * The online groups currently in the provider list; parseGroups keeps this same list object
     * and replaces its contents, so references handed out by getOnlineGroups stay current.
     */
    private CopyOnWriteArrayList<StickerGroup> onlineGroups;
    /**
     * The online groups whose feed entry sets is_h_cell to "1", kept in feed order rather than
     * sort order.
     */
    private CopyOnWriteArrayList<StickerGroup> highlightedGroups;

    @Override
    protected  Collection<StickerGroup> createGroups() {
        // Both built-in groups hold 16 items named with the prefix E, e.g. E1 to E16, taken from
        // the emoji and tag asset folders.
        return Arrays.asList(createGroup("Emoji", 16, "emoji", "E"),createGroup("Tag", 16, "tag", "E"));
    }

    public StickerGroupRepository(Context context) {
        super(context);
    }

    public void fetchGroupsFromMirror(AdCallback callback){
        Random random = new Random();
        // nextInt(5) yields 0 to 4, so the mirror host number is 1 to 5.
        int index = random.nextInt(5)+1;
        String url = "http://s"+index+".material.example/api/getGroupStickers?statue=2";
        HttpPostRequest request = HttpRequests.post(url);
        request = (HttpPostRequest) request.cacheKey("getGroupStickers");

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if(!parseGroupsReporting(response.body(), callback)) return;
                if(callback != null)
                    callback.onLoaded();
            }

            @Override
            public void onCacheSuccess(HttpResponse<String> response) {
                super.onCacheSuccess(response);
                // If both a cached and a fresh body arrive, parseGroups replaces rather than
                // appends, so the second parse leaves one copy.
                if(!parseGroupsReporting(response.body(), callback)) return;
                if(callback != null)
                    callback.onLoaded();
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                if(callback != null)
                    callback.onError(new Error(response.getError()));
            }
        });
    }

    public void fetchGroupsFromMain(AdCallback callback){
        Random random = new Random();
        String url = "http://www.sticker-api.example/getGroupStickers?statue=2";
        HttpGetRequest request = HttpRequests.get(url);
        request = (HttpGetRequest) request.cacheKey("getGroupStickers");

        request.execute(new StringCallback() {
            @Override
            public void onSuccess(HttpResponse<String> response) {
                if(!parseGroupsReporting(response.body(), callback)) return;
                if(callback != null)
                    callback.onLoaded();
            }

            @Override
            public void onCacheSuccess(HttpResponse<String> response) {
                super.onCacheSuccess(response);
                if(!parseGroupsReporting(response.body(), callback)) return;
                if(callback != null)
                    callback.onLoaded();
            }

            @Override
            public void onError(HttpResponse<String> response) {
                super.onError(response);
                if(callback != null)
                    callback.onError(new Error(response.getError()));
            }
        });
    }

    /**
     * Turns any RuntimeException from parsing into one onError call and returns false, so the
     * caller skips onLoaded.
     */
    private boolean parseGroupsReporting(String content, AdCallback callback){
        try {
            parseGroups(content);
            return true;
        }catch (RuntimeException e){
            if(callback != null)
                callback.onError(new Error(e));
            return false;
        }
    }

    /**
     * Expects data to be an array of objects, each with a conf array whose entries carry a
     * material object and the is_h_banner, sort_num and is_h_cell flags. A missing body,
     * unreadable JSON, a missing data array or an element without conf throws before any list is
     * touched, which leaves the previous groups in place.
     */
    private void parseGroups(String content){

        List<StickerGroup> groups = new ArrayList();
        List<StickerGroup> highlighteds = new ArrayList();
        JSONObject obj = null;
        if(content != null){
            try {
                obj = JSON.parseObject(content);
            }catch (Exception e){

            }
        }
        if(obj == null) throw new IllegalStateException("Malformed group list");

        if(obj != null){
            JSONArray array = null;
            try {
                array = obj.getJSONArray("data");
            }catch (Exception e){
                array = null;
            }

            if(array == null) throw new IllegalStateException("Group list has no data");
            if(array != null){
                for(int i = 0; i < array.size(); i ++){
                    JSONObject object = array.getJSONObject(i);
                    JSONArray list = object.getJSONArray("conf");
                    for(int j = 0; j < list.size(); j ++){
                        // An error in a single entry, such as a missing data_number failing to
                        // unbox or a name that getCache rejects, skips only that entry.
                        try {
                            JSONObject appInfo = list.getJSONObject(j);
                            JSONObject info = appInfo.getJSONObject("material");
                            StickerGroup group = new StickerGroup();
                            group.setName(info.getString("name"));
                            group.setImage(info.getString("image"));
                            group.setData_size(info.getLong("data_size"));
                            group.setData_zip(info.getString("data_zip"));
                            group.setIcon(info.getString("icon"));
                            group.setBanner(info.getString("banner"));
                            group.setThumbs(info.getString("thumbs"));
                            group.setOnline(true);
                            group.setCount(info.getInteger("data_number"));
                            // The context has to be set before getCache, which builds the path
                            // from it; calling getCache here also checks the name, so an entry
                            // with a bad name is skipped.
                            group.setContext(getContext());
                            group.getCache();

                            // The manager builds its sticker items at once from the count and
                            // cache path set above.
                            group.setManager(new StickerItemManager(getContext(), group));

                            group.setIconType(ImageSource.ImageSourceType.CACHE);
                            group.setImageType(ImageSource.ImageSourceType.CACHE);
                            // Flags are read in order, and a failure keeps whatever was set before
                            // it. An unparseable sort_num such as "abc" leaves sort at 1 and
                            // is_h_cell false. A missing is_h_cell resets an already parsed sort
                            // to 1.
                            try {
                                group.setHomeBanner("1".equals(appInfo.getString("is_h_banner")));
                                group.setSort(Integer.parseInt(appInfo.getString("sort_num")));
                                group.setIs_h_cell(appInfo.getString("is_h_cell").equals("1"));
                            }catch (Exception e){
                                group.setSort(1);
                            }
                            groups.add(group);
                            if(group.isIs_h_cell()){
                                highlighteds.add(group);
                            }
                        }catch (Exception e){

                        }
                    }
                }
            }

        }
        // Sorts ascending by sort value; Collections.sort is stable, so groups with equal values
        // keep feed order, e.g. 3, 1, 1 becomes 1, 1, 3 with the two 1s unchanged.
        Collections.sort(groups, new Comparator(){
            @Override
            public int compare(Object object1, Object object2) {
                StickerGroup o1 = (StickerGroup)object1;
                StickerGroup o2 = (StickerGroup)object2;
                return o1.getSort() < o2.getSort() ? -1 : (o1.getSort() == o2.getSort() ? 0 : 1);
            }
        });
        // Removes the previous parse's online groups before the new ones are added.
        if(onlineGroups != null) getGroups().removeAll(onlineGroups);
        if(onlineGroups == null){
            onlineGroups = new CopyOnWriteArrayList(groups);
        }else{
            onlineGroups.clear();
            onlineGroups.addAll(groups);
        }

        if(highlightedGroups == null){
            highlightedGroups = new CopyOnWriteArrayList(highlighteds);
        }else{
            highlightedGroups.clear();
            highlightedGroups.addAll(highlighteds);
        }
        // Online groups go after the built-in groups already in the list.
        getGroups().addAll(onlineGroups);
    }
    private StickerGroup createGroup(String name, int count, String fileName, String itemName){
        StickerGroup group = new StickerGroup();
        group.setName(name);
        group.setFileName(fileName);
        group.setCount(count);
        group.setItemName(itemName);
        group.setContext(getContext());
        group.setIconType(ImageSource.ImageSourceType.ASSERT);
        group.setIconFileName("stickers/" + group.getFileName() + "/icon.png");
        group.setManager(new StickerItemManager(getContext(), group));
        // A group created here has not been marked online, so the built-in groups do not take this
        // branch.
        if(group.isOnline()){
            if(onlineGroups == null){
                onlineGroups = new CopyOnWriteArrayList();
            }
            onlineGroups.add(group);
        }
        return group;
    }

    /**
     * Created lazily so callers always get a list; parseGroups later fills this same object.
     */
    public CopyOnWriteArrayList<StickerGroup> getOnlineGroups() {
        if (onlineGroups == null)
            onlineGroups = new CopyOnWriteArrayList<>();
        return onlineGroups;
    }

    public CopyOnWriteArrayList<StickerGroup> getHighlightedGroups() {
        if(highlightedGroups == null)
            highlightedGroups = new CopyOnWriteArrayList<>();
        return highlightedGroups;
    }

}
