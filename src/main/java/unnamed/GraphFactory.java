/*
 * Updates a graph session's 3A settings. The mask clears chosen arguments, a closed session is
 * rejected with IllegalStateException, and the rest go to the session controller.
 */
package unnamed;

import java.util.List;

public interface GraphFactory {
  public static PendingResult updateGraph(final GraphSession actual, final ExposureMode exposureMode, final FocusMode focusMode, final WhiteBalanceMode whiteBalanceMode, final List list, final List list2, final List list3, final int mask) {
    // Each set bit in mask replaces the matching argument with null.
    final ExposureMode exposure = (mask & 1) != 0 ? null : exposureMode;
    final FocusMode focus = (mask & 2) != 0 ? null : focusMode;
    final WhiteBalanceMode whiteBalance = (mask & 4) != 0 ? null : whiteBalanceMode;
    final List aeRegions = (mask & 8) != 0 ? null : list;
    final List afRegions = (mask & 0x10) != 0 ? null : list2;
    final List awbRegions = (mask & 0x20) != 0 ? null : list3;

    if (actual.closeState.isClosed()) {
      throw new IllegalStateException(("Cannot call update3A on " + actual + " after close.").toString());
    }
    return androidx.camera.camera2.pipe.graph.b.b(actual.controller, exposure, focus, whiteBalance, null, aeRegions, afRegions, awbRegions, 8);
  }
}
