package app.resolution;

import vg.l_2;

import w2.w_2;

public final class ResolutionDao {
  public final w_2 __db;
  public final ResolutionDetailsBinder __insertionAdapterOfResolutionDetails;
  public final l_2 __upsertionAdapterOfResolutionDetails;

  public ResolutionDao(final w_2 database) {
    this.__db = database;
    this.__insertionAdapterOfResolutionDetails = new ResolutionDetailsBinder(0);
    // Both adapters bind through ResolutionDetailsBinder: kind 0 for insert, kind 1 inside the
    // upsert adapter.
    this.__upsertionAdapterOfResolutionDetails = new l_2(5, new ResolutionDetailsBinder(1), new x8.e_2(1));
  }
}
