/*
 * Request client whose success callback replaces the fragment's drawerItems with the first result
 * object, an ArrayList, and redraws the drawer.
 */
package com.fenrevex.hermione.ui.fragment;

import android.content.Context;

import com.fenrevex.hermione.base.ApiResponseHandler;
import com.fenrevex.hermione.network.ApiClient;

import java.util.ArrayList;

class LeftSideDataTask extends ApiClient {
  final LeftSideFragment fragment;
  LeftSideDataTask(LeftSideFragment fragment, Context context) {
    super(context);
    this.fragment = fragment;
  }

  @Override
  public void onRequestSuccess(ApiResponseHandler responseHandler, Object... objects) {
    super.onRequestSuccess(responseHandler, objects);
    ArrayList itemModels = (ArrayList) objects[0];
    // A null or empty list keeps the current items, so an empty response never blanks the drawer.
    if (itemModels != null && itemModels.size() > 0) {
      fragment.drawerItems = itemModels;
      fragment.updateDrawerItems();
    }
  }
}
