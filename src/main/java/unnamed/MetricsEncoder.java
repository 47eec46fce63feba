/*
 * Encodes a MetricsSnapshot by writing its four fields to a FieldWriter, each under a
 * FieldDescriptor built once in the static initializer. Each descriptor carries a protobuf
 * annotation with its own tag: 1 for window, 2 for logSourceMetrics, 3 for globalMetrics and 4 for
 * appNamespace.
 */
package unnamed;

import java.io.IOException;
import java.util.HashMap;

public final class MetricsEncoder implements Encoder {
  public static final MetricsEncoder INSTANCE;
  
  public static final FieldDescriptor windowDescriptor;
  
  public static final FieldDescriptor globalMetricsDescriptor;
  
  public static final FieldDescriptor appNamespaceDescriptor;
  
  public static final FieldDescriptor logSourceDescriptor;
  
  @Override
  public void encode(Object o, Object o1) throws IOException {
    // Both arguments are cast without checks, so arguments of other types raise
    // ClassCastException.
    MetricsSnapshot c = (MetricsSnapshot) o;
    FieldWriter writer = (FieldWriter) o1;
    writer.add(windowDescriptor, c.window);
    writer.add(logSourceDescriptor, c.logSourceMetrics);
    writer.add(globalMetricsDescriptor, c.globalMetrics);
    writer.add(appNamespaceDescriptor, c.appNamespace);
  }
  
  static {
    // Every descriptor is built the same way. A default protobuf holder gets a tag and is turned
    // into an annotation, which goes into a map keyed by ProtobufAnnotation.class, and a copy of
    // that map is given to the descriptor.
    VariantHolder holder1 = VariantHolder.createProtobufDefault();
    holder1.tag = 1;
    ProtobufIntEncodingAnnotation crCProtobufIntEncodingAnnotation1 = holder1.createPacketInfo();
    HashMap<Class, ProtobufIntEncodingAnnotation> hashMap = new HashMap<>();
    hashMap.put(ProtobufAnnotation.class, crCProtobufIntEncodingAnnotation1);
    windowDescriptor = new FieldDescriptor("window", StringBuilderHelper.copyOf(hashMap));
    VariantHolder holder2 = VariantHolder.createProtobufDefault();
    holder2.tag = 2;
    ProtobufIntEncodingAnnotation crCProtobufIntEncodingAnnotation2 = holder2.createPacketInfo();
    HashMap<Class, ProtobufIntEncodingAnnotation> hashMap1 = new HashMap<>();
    hashMap1.put(ProtobufAnnotation.class, crCProtobufIntEncodingAnnotation2);
    logSourceDescriptor = new FieldDescriptor("logSourceMetrics", StringBuilderHelper.copyOf(hashMap1));
    VariantHolder holder3 = VariantHolder.createProtobufDefault();
    holder3.tag = 3;
    ProtobufIntEncodingAnnotation crCProtobufIntEncodingAnnotation3 = holder3.createPacketInfo();
    HashMap<Class, ProtobufIntEncodingAnnotation> hashMap2 = new HashMap<>();
    hashMap2.put(ProtobufAnnotation.class, crCProtobufIntEncodingAnnotation3);
    globalMetricsDescriptor = new FieldDescriptor("globalMetrics", StringBuilderHelper.copyOf(hashMap2));
    VariantHolder holder4 = VariantHolder.createProtobufDefault();
    holder4.tag = 4;
    ProtobufIntEncodingAnnotation crCProtobufIntEncodingAnnotation4 = holder4.createPacketInfo();
    HashMap<Class, ProtobufIntEncodingAnnotation> hashMap3 = new HashMap<>();
    hashMap3.put(ProtobufAnnotation.class, crCProtobufIntEncodingAnnotation4);
    appNamespaceDescriptor = new FieldDescriptor("appNamespace", StringBuilderHelper.copyOf(hashMap3));
    // INSTANCE is created last, after all four descriptors exist.
    INSTANCE = new MetricsEncoder();
  }
}
