#version 150

uniform sampler2D DiffuseSampler;
uniform vec2 InSize;
uniform vec2 BlurDir;
uniform float Strength;

in vec2 texCoord;

out vec4 fragColor;

// Averages nine samples along BlurDir, spread wider towards the screen's edges and with Strength.
void main() {
    float edge = clamp(length(texCoord - 0.5) * 2.0, 0.0, 1.0);
    vec2 stepSize = BlurDir / InSize * Strength * edge * 4.0;
    vec3 sum = vec3(0.0);
    for (int i = -4; i <= 4; i++) {
        sum += texture(DiffuseSampler, texCoord + stepSize * float(i)).rgb;
    }
    fragColor = vec4(sum / 9.0, 1.0);
}
