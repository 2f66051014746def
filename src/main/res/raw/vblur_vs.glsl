attribute vec2 in_pos;
attribute vec2 in_tc;
varying vec2 tc[5];
void main() {
  gl_Position = vec4(in_pos, 0.0, 1.0);
  vec2 step = vec2(0.0, 0.004);
  tc[0] = in_tc - 2.0 * step;
  tc[1] = in_tc - step;
  tc[2] = in_tc;
  tc[3] = in_tc + step;
  tc[4] = in_tc + 2.0 * step;
}
