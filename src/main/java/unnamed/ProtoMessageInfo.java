package unnamed;

/** 保存描述字符串及对象数组，并从描述字符串开头解码出标志位。 */
public final class ProtoMessageInfo {
  public final IdentityTarget defaultInstance;
  // 从 info 开头解码出的标志位
  public final int flags;
  public final String info;
  public final Object[] objects;

  public ProtoMessageInfo(IdentityTarget defaultInstance, String info, Object[] objects) {
    this.defaultInstance = defaultInstance;
    this.info = info;
    this.objects = objects;
    // An empty info string throws StringIndexOutOfBoundsException.
    char first = info.charAt(0);
    // flags is packed into chars: each char from 0xD800 up adds 13 low bits, and the first below
    // 0xD800 ends it. E.g. 0xE001 then 0x0002 give 1 | 2 << 13 = 16385.
    // 小于 0xD800 的字符直接就是标志位
    if (first < 0xD800) {
      flags = first;
    } else {
      // 否则每个不小于 0xD800 的字符携带低 13 位，直到遇到小于 0xD800 的结尾字符
      int result = first & 0x1fff;
      int pos = 13;
      int next = 1;

      char c;
      while (true) {
        c = info.charAt(next++);
        if (c >= 0xD800) {
          result |= (c & 0x1fff) << pos;
          pos += 13;
        } else {
          break;
        }
      }
      flags = result | (c << pos);
    }
  }

  // 根据标志位返回语法类型
  public final int getSyntax() {
    // Bit 0 takes precedence: flags 0x5 give 1, 0x4 give 3, and anything else gives 2.
    if ((flags & 0x1) != 0) {
      return 1;
    }
    if ((flags & 0x4) == 0x4) {
      return 3;
    }
    return 2;
  }
}
