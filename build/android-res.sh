#!/usr/bin/env bash
# Build step run by exec-maven-plugin in generate-sources (see DESIGN.md, "Build facts"):
# unpacks the AARs that maven-dependency-plugin copied, jetifies the support-library ones, puts their
# classes on the class paths, links the resources with Debian's aapt and compiles the R classes.
# Usage: android-res.sh BASEDIR BUILDDIR FRAMEWORK_RES_APK
set -euo pipefail
base=$1; target=$2; framework=$3
cd "$base"
unpacked=$target/aar-unpacked
mkdir -p "$unpacked" "$target/classes" "$target/test-classes" "$target/android/assets" "$target/generated-sources/r"

# 1. unzip each AAR (main and test scope) unless it is already unpacked
unpack() { # scope
    local scope=$1 aar rel dir
    [ -d "$target/aar/$scope" ] || return 0
    while IFS= read -r aar; do
        rel=${aar#"$target/aar/$scope/"}; dir=$unpacked/$scope/${rel%.aar}
        if [ ! -d "$dir" ] || [ "$aar" -nt "$dir" ]; then
            rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
            fix_res "$dir"
            case "$rel" in
                androidx/*|com/google/android/material/*) ;;
                *) java "$base/build/Jetify.java" "$target/jetifier/jetifier-core.jar" "$dir" ;;
            esac
            touch "$dir"
        fi
    done < <(find "$target/aar/$scope" -name '*.aar' | sort)
}

# 2. rewrite the aapt2-only forms that aapt v1 rejects; drop android:lStar (core 1.7+), unknown to API 29
fix_res() { # dir
    local res=$1/res
    [ -d "$res" ] || return 0
    find "$res" -path '*/values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
        -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' \
        -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' -e 's#<attr name="android:lStar"/>##' {} +
    find "$res" -name '*.xml' ! -path '*/values*' -exec sed -i -E 's#"@id/#"@+id/#g' {} +
}

unpack main
unpack test

# 3. library classes onto the class paths
extract() { # scope classesdir
    local dir jar
    for dir in $(find "$unpacked/$1" -name AndroidManifest.xml -printf '%h\n' | sort); do
        for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
            # unzip warns about the exclusion in jars without META-INF
            [ -f "$jar" ] && { unzip -qq -o "$jar" -x 'META-INF/*' -d "$2" 2>&1 | grep -v '^caution: excluded' || true; }
        done
    done
    return 0
}
extract main "$target/classes"
extract test "$target/test-classes"

# 4. aapt: the app's res first (first -S wins), then each library's
args=(-S src/main/res); assets=(); packages=()
[ -d src/main/assets ] && assets+=(-A src/main/assets)
for dir in $(find "$unpacked/main" -name AndroidManifest.xml -printf '%h\n' | sort); do
    [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && args+=(-S "$dir/res")
    [ -d "$dir/assets" ] && assets+=(-A "$dir/assets") && cp -r "$dir/assets/." "$target/android/assets/"
    if [ ! -f "$dir/R.txt" ] || [ -s "$dir/R.txt" ]; then
        packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
    fi
done
[ -d src/main/assets ] && cp -r src/main/assets/. "$target/android/assets/"
cp src/main/AndroidManifest.xml "$target/android/AndroidManifest.xml"
rm -rf "$target/generated-sources/r"; mkdir -p "$target/generated-sources/r"
extra=$(printf '%s\n' "${packages[@]}" | grep -v '^cn.ixlemex.im$' | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay --no-version-vectors --min-sdk-version 21 --target-sdk-version 29 \
    -M src/main/AndroidManifest.xml -I "$framework" "${args[@]}" "${assets[@]}" \
    --extra-packages "$extra" -J "$target/generated-sources/r" --output-text-symbols "$target/android" \
    -F "$target/android/resources.ap_"

# 5. compile the R classes without annotation processors (see BUILD-NOTES.md)
# and alias ColorStateListItem_android_lStar (read by core, its attr dropped in 2.) to ColorStateListItem_lStar
find "$target/generated-sources/r" -name R.java -exec perl -0pi -e 's#/\*.*?\*/##gs;' \
    -e 's#(\s+public static final int ColorStateListItem_)lStar( = \d+;)#$&$1android_lStar$2#g' {} +
find "$target/generated-sources/r" -name R.java > "$target/android/r-sources.txt"
javac -proc:none --release 17 -nowarn -d "$target/classes" @"$target/android/r-sources.txt"
