package app.guide;

/**
 * 占位类
 */
class EmptyHolder {
}
