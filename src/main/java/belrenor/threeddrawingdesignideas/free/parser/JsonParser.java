/*
 * Turns JSON feed responses into shared static lists: image pages are appended to images, while
 * app feeds replace AppUtils.splashApps or exitApps. Paging counters are static too, so they and
 * the image list persist across parser instances. Parse errors are printed and swallowed, keeping
 * whatever was added before the failure.
 */
package belrenor.threeddrawingdesignideas.free.parser;

import belrenor.threeddrawingdesignideas.free.b.AppItem;
import belrenor.threeddrawingdesignideas.free.b.ImageItem;
import belrenor.threeddrawingdesignideas.free.d.AppUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonParser {

    private JSONArray dataArray = null;
    public static ArrayList<ImageItem> images = new ArrayList<>();
    public static int totalRecords = 0;
    public static int recordsPerPage = 0;
    public static int totalPages = 0;
    public static int currentPage = 0;
    public static int lastPage = 0;
    public static int remainingImages = 0;

    private String json;

    public JsonParser(String json) {
        this.json = json;
    }

    public JsonParser() {
    }

    /**
     * Parses the page response held in json; paging metadata is taken from the first page parsed,
     * and each page's items are appended.
     */
    public void parseImagePage()
    {
        try {

            JSONObject jObj = new JSONObject(json);
            // All five counters still zero means no page has been read yet; once set, later pages
            // skip this block. If a response reports all zeros, the next page reads the header
            // again.
            if (totalRecords == 0 && recordsPerPage == 0 &&
                    totalPages == 0 && currentPage == 0 && lastPage == 0 ) {
                // Counts arrive as strings and go through Integer.parseInt; a non-numeric value
                // throws NumberFormatException, which the JSONException handlers here do not
                // catch.
                totalRecords = Integer.parseInt(jObj.getString("Total Records"));
                recordsPerPage = Integer.parseInt(jObj.getString("Records/page"));
                totalPages = Integer.parseInt(jObj.getString("Total Pages"));
                currentPage = Integer.parseInt(jObj.getString("Current Page"));
                // Uses a fixed group size of six: 20 records give lastPage 3 and remainingImages 2
                // (20 minus 18).
                lastPage = totalRecords / 6;
                remainingImages = totalRecords - (lastPage * 6);

            }

            // Separate try so a bad Data entry keeps the items added before it, while the counters
            // already read stay set.
            try {
                dataArray = jObj.getJSONArray("Data");
                for (int j = 0; j < dataArray.length(); j++) {
                    JSONObject jobj = dataArray.getJSONObject(j);
                    ImageItem image = new ImageItem(jobj.getString("ID"), jobj.getString("Image"));

                    // Appended, not replaced: parsing the same page twice adds its items twice.
                    images.add(image);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void parseSplashApps(final String res)
    {
        try {

            // The list is cleared before parsing, so malformed JSON or a missing Data key leaves
            // it empty rather than stale.
            AppUtils.splashApps.clear();

            JSONObject jObj = new JSONObject(res);
            try {
                if (jObj.has("Data")) {
                    JSONArray dataArray = jObj.getJSONArray("Data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jObject = dataArray.getJSONObject(i);
                        // Every entry must have all three keys; a missing one throws, ending the
                        // loop with earlier entries kept.
                        final AppItem appItem = new AppItem(jObject.getString("appImage")
                                , jObject.getString("Application Link")
                                , jObject.getString("Application Name")
                        );
                        AppUtils.splashApps.add(appItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void  parseExitApps(String response)
    {
        try {
            // Same steps as parseSplashApps but filling exitApps; clearing first means a failed
            // parse leaves the list empty.
            AppUtils.exitApps.clear();

            JSONObject jObj = new JSONObject(response);
            try {
                if (jObj.has("Data")) {
                    JSONArray dataArray = jObj.getJSONArray("Data");
                    for (int i = 0; i < dataArray.length(); i++) {
                        JSONObject jObject = dataArray.getJSONObject(i);
                        final AppItem appItem = new AppItem(jObject.getString("appImage")
                                , jObject.getString("Application Link")
                                , jObject.getString("Application Name")
                        );
                        AppUtils.exitApps.add(appItem);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

}
