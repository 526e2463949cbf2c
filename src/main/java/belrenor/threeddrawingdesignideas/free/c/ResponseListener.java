/*
 * Callback receiving a fetched response body decoded as text.
 */
package belrenor.threeddrawingdesignideas.free.c;

public interface ResponseListener {
     void onResponse(String response);
}
