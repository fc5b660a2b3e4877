/*
 * Performs one of two heartbeat jobs, chosen by kind, for HeartbeatController to run on its
 * executor. Kind 0 reads every stored entry, trims the store to today's dates and returns the
 * entries as an encoded string. Any other kind records today's date for the current agent string.
 * Both paths lock the controller and then the storage, so jobs for one controller run one at a
 * time.
 */
package app.compat;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.bridge.ActionDelegate;
import agent.OverrideMode;
import keys.KeyFactory;
import prefs.Setting;

public final class HeartbeatCallable implements Callable {
  public final int kind;

  public final HeartbeatController controller;

  public HeartbeatCallable(HeartbeatController heartbeatController, int i) {
    this.kind = i;
    this.controller = heartbeatController;
  }

  private final Object buildHeartbeatPayload() throws IOException, JSONException {
    synchronized (controller) {
      HeartbeatStorage storage = (HeartbeatStorage) controller.lazyP.get();
      // Entries are read before the cleanup edit, so the payload still carries the dates that edit
      // drops.
      ArrayList entries = storage.readEntries();
      synchronized (storage) {
        storage.store.edit(new CallbackHandler(0, storage));
      }
      JSONArray jsonArray = new JSONArray();
      for (int i = 0; i < entries.size(); i++) {
        HeartbeatEntry entry = (HeartbeatEntry) entries.get(i);
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("agent", entry.agent);
        jsonObject.put("dates", new JSONArray(entry.dates));
        jsonArray.put(jsonObject);
      }
      JSONObject payload = new JSONObject();
      // The resulting shape is {"heartbeats": [{"agent": ..., "dates": [...]}], "version": "2"}.
      payload.put("heartbeats", jsonArray);
      payload.put("version", "2");
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      // Gzipped JSON, encoded as Base64 with flags 11 (URL_SAFE | NO_WRAP | NO_PADDING)
      try (Base64OutputStream base64 = new Base64OutputStream(bytes, 11);
           OutputStream gzip = new GZIPOutputStream(base64)) {
        gzip.write(payload.toString().getBytes("UTF-8"));
      }
      // The bytes are read only after the try block because closing gzip and then base64 writes
      // the gzip trailer and the last Base64 characters; read earlier, the string would be cut
      // short.
      return bytes.toString("UTF-8");
    }
  }

  @Override
  public final Object call() throws IOException, JSONException {
    switch (this.kind) {
      case 0:
        return buildHeartbeatPayload();
      default:
        HeartbeatController heartbeatController = controller;
        synchronized (heartbeatController) {
          HeartbeatStorage storage = (HeartbeatStorage) heartbeatController.lazyP.get();
          long currentTime = System.currentTimeMillis();
          OverrideMode mode = (OverrideMode) heartbeatController.storageProvider.get();
          String agent = mode.base;
          ActionDelegate actions = mode.actions;

          Set unmodSet;
          synchronized ((HashSet) actions.delegate) {
            unmodSet = Collections.unmodifiableSet((HashSet) actions.delegate);
          }

          // With extra actions, the agent becomes the base, a space, and OverrideMode.join of the
          // action set; otherwise it is the base alone.
          if (!unmodSet.isEmpty()) {
            StringBuilder sb = new StringBuilder();
            sb.append(agent);
            sb.append(' ');
            Set vSet2;
            synchronized ((HashSet) actions.delegate) {
              vSet2 = Collections.unmodifiableSet((HashSet) actions.delegate);
            }

            String joined = OverrideMode.join(vSet2);
            sb.append(joined);
            agent = sb.toString();
          }

          synchronized (storage) {
            String date = storage.formatDate(currentTime);
            // The key is built from the full agent string, so each distinct agent string has its
            // own date set.
            Setting agentKey = KeyFactory.setKey(agent);
            // TileActionHandler kind 0 does the date bookkeeping inside the store edit.
            storage.store.edit(new TileActionHandler(storage, date, agent, agentKey, 0));
          }
        }
        return null;
    }
  }
}
