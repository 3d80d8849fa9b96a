#!/usr/bin/env bash
# Called by exec-maven-plugin in generate-sources.
# 1) unpacks target/aars/*.aar (fetched by maven-dependency-plugin:copy) and puts their classes
#    (classes.jar, libs/*.jar) into target/classes, where javac, kotlinc and surefire all see them;
# 2) rewrites AAR res/ (aapt2-era syntax, attrs newer than API 29) so that Debian's aapt accepts it;
# 3) links app + AAR resources against framework-res.apk (API 29) into target/aapt/resources.ap_
#    and writes R.java for the app and every AAR package into target/generated-sources/r.
set -euo pipefail
cd "$(dirname "$0")"
T=${1:-target}; T=${T#$PWD/}; FW=/usr/share/android-framework-res/framework-res.apk
command -v aapt >/dev/null && [ -f "$FW" ] || { echo "need: apt-get install aapt android-framework-res" >&2; exit 1; }
rm -rf $T/aapt $T/generated-sources/r; mkdir -p $T/aapt/stubs/values $T/generated-sources/r $T/classes
# attrs that API 29's framework knows
aapt dump resources "$FW" | grep -o 'android:attr/[A-Za-z0-9_]*' | sed 's#android:attr/##' | sort -u > $T/aapt/fw-attrs.txt
resdirs=(-S src/main/res -S $T/aapt/stubs); pkgs=()
for aar in $T/aars/*.aar; do
  d=${aar%.aar}; rm -rf "$d"; mkdir -p "$d"; (cd "$d" && jar xf "../$(basename "$aar")")
  for j in "$d"/classes.jar "$d"/libs/*.jar; do [ -f "$j" ] && (cd $T/classes && jar xf "../../$j"); done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # resources qualified for API >= 30 reference framework things API 29 lacks: drop them
    find "$d/res" -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])$' -exec rm -rf {} +
    resdirs+=(-S "$d/res")
    pkgs+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | cut -d'"' -f2)")
  fi
done
rm -f $T/classes/META-INF/MANIFEST.MF
# Rewrite aapt2-only syntax for aapt (v1): <id name>, <macro>, format on android: attrs, attrs > API 29.
find $T/aars -path '*/res/*' -name '*.xml' -print0 | xargs -0 perl -0777 -i -e '
  my %fw = map { ($_ => 1) } split /\n/, do { open my $f, "<", "'$T'/aapt/fw-attrs.txt" or die; <$f> };
  my (%macro, %stub, @files); local $/;
  for my $f (@ARGV) { open my $h, "<", $f or die; my $s = <$h>; push @files, [$f, $s];
    while ($s =~ /<macro name="([^"]+)">([^<]*)<\/macro>/g) { $macro{$1} = $2 } }
  for (@files) { my ($f, $s) = @$_;
    $s =~ s/\s*<macro name="[^"]+">[^<]*<\/macro>//g;
    $s =~ s/\@macro\/(\w+)/exists $macro{$1} ? $macro{$1} : die "macro $1"/ge;
    $s =~ s/<id name="([^"]+)"\s*\/>/<item type="id" name="$1"\/>/g;
    $s =~ s/<dimen name="([^"]+)">([^<]*%)<\/dimen>/<item name="$1" type="dimen">$2<\/item>/g;
    $s =~ s/<attr format="[^"]*" name="(android:[^"]+)"/<attr name="$1"/g;
    # unknown android:X in a styleable -> own attr android_X (same R.styleable field name)
    $s =~ s/<attr name="android:(\w+)"/$fw{$1} ? "<attr name=\"android:$1\"" : do { $stub{$1}=1; "<attr name=\"android_$1\"" }/ge;
    $s =~ s/\s*<item name="android:(\w+)">[^<]*<\/item>/$fw{$1} ? $& : ""/ge;
    $s =~ s/\s+android:(\w+)="[^"]*"/$fw{$1} ? $& : ""/ge;
    $s =~ s/"\@id\//"\@+id\//g unless $f =~ m{/values[^/]*/};   # aapt: no forward @id refs
    open my $o, ">", $f or die; print $o $s; close $o }
  open my $o, ">", "'$T'/aapt/stubs/values/stubs.xml" or die;
  print $o "<resources>\n", (map { "  <attr name=\"android_$_\" format=\"float|integer|boolean|color|dimension|string|reference\"/>\n" } sort keys %stub), "</resources>\n";
' 
cp src/main/AndroidManifest.xml $T/aapt/AndroidManifest.xml
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -I "$FW" "${resdirs[@]}" -A src/main/assets \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J $T/generated-sources/r -F $T/aapt/resources.ap_
