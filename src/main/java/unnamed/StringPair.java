package unnamed;

/**
 * StringPair 是一个用于存储一对字符串值的类。
 */
public class StringPair {
    public final String first; // 第一个字符串
    public final String second; // 第二个字符串

    /**
     * 构造方法，初始化 StringPair 对象。
     *
     * @param first  第一个字符串值。
     * @param second 第二个字符串值。
     */
    public StringPair(String first, String second) {
        // Both values are stored as given; null is accepted for either.
        this.first = first;
        this.second = second;
    }
}
