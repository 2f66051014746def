attribute vec2 in_pos;
attribute vec2 in_tc;
varying vec2 tc;
void main() {
  gl_Position = vec4(in_pos, 0.0, 1.0);
  tc = in_tc;
}
