/*
 * Sets the offset of an animated node when this queued operation is executed against an
 * ActionVisitor. Type 0 hands the offset to the visitor's setNodeOffset; other types write it onto
 * the node directly.
 */
package unnamed;

import android.util.SparseArray;

import com.facebook.react.bridge.JSApplicationIllegalArgumentException;

public final class SetAnimatedNodeOffsetOperation extends UiOperation {
   public final int type;
   public final int nodeTag;
   public final double offset;

   public SetAnimatedNodeOffsetOperation(int nodeTag, double offset, int type) {
      this.type = type;
      this.nodeTag = nodeTag;
      this.offset = offset;
   }

   @Override
   public final void execute(ActionVisitor actionVisitor) {
      switch (this.type) {
         case 0:
            actionVisitor.setNodeOffset(this.offset, this.nodeTag);
            break;
         case 1:
         default:
            // Type 1 and every other non-zero type take this path. The node looked up by tag must
            // exist and be a ValueAnimatedNode; it then gets the offset and is added to
            // updatedNodes.
            SparseArray animatedNodes = actionVisitor.animatedNodes;
            AnimatedNode animatedNode = (AnimatedNode) animatedNodes.get(this.nodeTag);
            if (animatedNode != null && animatedNode instanceof ValueAnimatedNode) {
               ((ValueAnimatedNode) animatedNode).offset = this.offset;
               actionVisitor.updatedNodes.put(this.nodeTag, animatedNode);
            } else {
               // A missing tag or a node of another kind is rejected with an exception whose
               // message contains the tag.
               throw new JSApplicationIllegalArgumentException(LogUtils.buildMessage(this.nodeTag, "setAnimatedNodeOffset: Animated node [", "] does not exist, or is not a 'value' node"));
            }
      }
   }
}
