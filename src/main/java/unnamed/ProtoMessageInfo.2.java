package unnamed;

public final class ProtoMessageInfo {
  public final IdentityTarget defaultInstance;
  public final String info;
  public final Object[] objects;
  public final int flags;

  public ProtoMessageInfo(IdentityTarget defaultInstance, String info, Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.info = info;
    this.objects = objects;
    char c = info.charAt(0);
    // flags is packed into chars: each char from 0xD800 up adds 13 low bits, and the first below
    // 0xD800 ends it. E.g. 0xE001 then 0x0002 give 1 | 2 << 13 = 16385.
    if (c < 0xD800) {
      this.flags = c;
      return;
    }

    int result = c & 0x1fff;
    int shift = 13;
    int index = 1;
    while ((c = info.charAt(index++)) >= 0xD800) {
      result |= (c & 0x1fff) << shift;
      shift += 13;
    }
    result |= c << shift;
    this.flags = result;
  }

  public final int getSyntax() {
    int result = (this.flags);
    // Bit 0 set gives 1; otherwise bit 2 set gives 3, else 2.
    return ((result & 1) != 0) ? 1 : ((result & 4) == 4) ? 3 : 2;
  }
}
